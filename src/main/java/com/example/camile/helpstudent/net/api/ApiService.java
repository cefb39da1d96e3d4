/*
 * Retrofit interface declaring the app's user and order endpoints, each returning an Observable of
 * a BaseModel wrapper. Every path is an absolute URL, so the client's base URL is not used for
 * these calls. All requests are POST with arguments sent as URL query parameters. Authenticated
 * calls put the token in a Token header, and multipart calls add file parts through a map.
 */
package com.example.camile.helpstudent.net.api;

import com.example.camile.helpstudent.bean.response.LoginRes;
import com.example.camile.helpstudent.bean.response.UserRes;
import com.example.camile.helpstudent.bean.response.home.HomeOrderListRes;
import com.example.camile.helpstudent.bean.response.home.OrderDetailRes;
import com.example.camile.helpstudent.bean.response.version.VersionAndAdRes;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Untyped BaseModel responses carry only status and message, with no typed payload.
     */
    @POST("http://203.0.113.10:8080/HelpStudent/user/sendPhoneCode")
    Observable<BaseModel> sendPhoneCode(@Query("phone") String phone, @Query("uniqueCode") String uniqueCode);

    @POST("http://203.0.113.10:8080/HelpStudent/user/login")
    Observable<BaseModel<LoginRes>> login(@Query("phone") String phone, @Query("phoneCode") String phoneCode);

    @POST("http://203.0.113.10:8080/HelpStudent/user/saveFeedback")
    Observable<BaseModel> saveFeedback(@Header("Token") String token, @Query("feedback") String feedback);

    @POST("http://203.0.113.10:8080/HelpStudent/user/getVersionAndAd")
    Observable<BaseModel<VersionAndAdRes>> getVersionAndAd();

    /**
     * Although it shares a name with the multipart method below, this overload posts to the
     * uploadUserName path with only the name.
     */
    @POST("http://203.0.113.10:8080/HelpStudent/user/uploadUserName")
    Observable<BaseModel> uploadUserInfo(@Header("Token") String token, @Query("name") String userName);

    /**
     * Each PartMap key becomes a part name and each RequestBody its content, sent alongside the
     * name query parameter.
     */
    @Multipart
    @POST("http://203.0.113.10:8080/HelpStudent/user/uploadUserInfo")
    Observable<BaseModel<UserRes>> uploadUserInfo(@Header("Token") String token, @Query("name") String userName, @PartMap Map<String, RequestBody> photos);

    @POST("http://203.0.113.10:8080/HelpStudent/order/createOrder")
    Observable<BaseModel> createOrder(@Header("Token")String token,
                               @Query("orderType")int orderType,
                               @Query("orderDesc") String  orderDesc,
                               @Query("recommendCode") String recommendCode);

    /**
     * Same query parameters as createOrder plus image parts from the map, sent to a separate path.
     */
    @Multipart
    @POST("http://203.0.113.10:8080/HelpStudent/order/createOrderWithImage")
    Observable<BaseModel> createOrderWithImage(@Header("Token") String token,
                                        @Query("orderType") int orderType,
                                        @Query("orderDesc") String orderDesc,
                                        @Query("recommendCode") String recommendCode,
                                        @PartMap Map<String, RequestBody> photos);

    @POST("http://203.0.113.10:8080/HelpStudent/order/getOrderListByUserToken")
    Observable<BaseModel<HomeOrderListRes>>getOrderListByUserToken(@Header("Token") String token, @Query("orderState")int orderState);

    /**
     * Paged listing: pageId and total are sent as query values, with no token header.
     */
    @POST("http://203.0.113.10:8080/HelpStudent/order/listOrder")
    Observable<BaseModel<HomeOrderListRes>>listOrder(@Query("pageId")int pageId,
                                                  @Query("total") int total,
                                                  @Query("orderState")int orderState);

    /**
     * Order lookup by numeric id, also sent without a token.
     */
    @POST("http://203.0.113.10:8080/HelpStudent/order/getOrderById")
    Observable<BaseModel<OrderDetailRes>>getOrderById(@Query("orderId")int orderId);

    @POST("http://203.0.113.10:8080/HelpStudent/user/getUserInfo")
    Observable<BaseModel<UserRes>>getUserInfo(@Header("Token") String token);

    @POST("http://203.0.113.10:8080/HelpStudent/order/listOrderByRecommend")
    Observable<BaseModel<HomeOrderListRes>>listOrderByRecommend(@Header("Token") String token);

}
