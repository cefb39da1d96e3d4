package com.example.camile.helpstudent.net.api;

import com.example.camile.helpstudent.bean.response.LoginRes;
import com.example.camile.helpstudent.bean.response.UserRes;
import com.example.camile.helpstudent.bean.response.home.HomeOrderListRes;
import com.example.camile.helpstudent.bean.response.home.OrderDetailRes;
import com.example.camile.helpstudent.bean.response.version.VersionAndAdRes;

import io.reactivex.c_2;

import java.util.Map;

import okhttp3.aa;

import retrofit2.b.i;
import retrofit2.b.l;
import retrofit2.b.o;
import retrofit2.b.r;
import retrofit2.b.t;

public interface ApiService {

    @o(a = "http://203.0.113.10:8080/HelpStudent/user/sendPhoneCode")
    c_2<BaseModel> sendPhoneCode(@t(a = "phone") String phone, @t(a = "uniqueCode") String uniqueCode);

    @o(a = "http://203.0.113.10:8080/HelpStudent/user/login")
    c_2<BaseModel<LoginRes>> login(@t(a = "phone") String phone, @t(a = "phoneCode") String phoneCode);

    @o(a = "http://203.0.113.10:8080/HelpStudent/user/saveFeedback")
    c_2<BaseModel> saveFeedback(@i(a = "Token") String token, @t(a = "feedback") String feedback);

    @o(a = "http://203.0.113.10:8080/HelpStudent/user/getVersionAndAd")
    c_2<BaseModel<VersionAndAdRes>> getVersionAndAd();

    @o(a = "http://203.0.113.10:8080/HelpStudent/user/uploadUserName")
    c_2<BaseModel> uploadUserInfo(@i(a = "Token") String token, @t(a = "name") String userName);

    @l
    @o(a = "http://203.0.113.10:8080/HelpStudent/user/uploadUserInfo")
    c_2<BaseModel<UserRes>> uploadUserInfo(@i(a = "Token") String token, @t(a = "name") String userName, @r Map<String, aa> photos);

    @o(a = "http://203.0.113.10:8080/HelpStudent/order/createOrder")
    c_2<BaseModel> createOrder(@i(a = "Token")String token,
                               @t(a = "orderType")int orderType,
                               @t(a = "orderDesc") String  orderDesc,
                               @t(a = "recommendCode") String recommendCode);

    @l
    @o(a = "http://203.0.113.10:8080/HelpStudent/order/createOrderWithImage")
    c_2<BaseModel> createOrderWithImage(@i(a = "Token") String token,
                                        @t(a = "orderType") int orderType,
                                        @t(a = "orderDesc") String orderDesc,
                                        @t(a = "recommendCode") String recommendCode,
                                        @r Map<String, aa> photos);

    @o(a = "http://203.0.113.10:8080/HelpStudent/order/getOrderListByUserToken")
    c_2<BaseModel<HomeOrderListRes>>getOrderListByUserToken(@i(a = "Token") String token, @t(a = "orderState")int orderState);

    @o(a = "http://203.0.113.10:8080/HelpStudent/order/listOrder")
    c_2<BaseModel<HomeOrderListRes>>listOrder(@t(a = "pageId")int pageId,
                                                  @t(a = "total") int total,
                                                  @t(a = "orderState")int orderState);

    @o(a = "http://203.0.113.10:8080/HelpStudent/order/getOrderById")
    c_2<BaseModel<OrderDetailRes>>getOrderById(@t(a = "orderId")int orderId);

    @o(a = "http://203.0.113.10:8080/HelpStudent/user/getUserInfo")
    c_2<BaseModel<UserRes>>getUserInfo(@i(a = "Token") String token);

    @o(a = "http://203.0.113.10:8080/HelpStudent/order/listOrderByRecommend")
    c_2<BaseModel<HomeOrderListRes>>listOrderByRecommend(@i(a = "Token") String token);

}
