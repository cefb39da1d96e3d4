/*
 * Shows one finished order. onCreate reads the order id from the launching intent, binds the views
 * and attaches two image adapters, then asks the server for that order. The success callback hands
 * the order to bindOrder, which fills the header, dates, type and description and adds images to
 * the two lists the adapters were built over. A tap in either image list opens ImageLookActivity
 * with that image's full and thumbnail paths, each prefixed with the image server base.
 */
package com.example.camile.helpstudent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.bean.response.ImageRes;
import com.example.camile.helpstudent.bean.response.UserRes;
import com.example.camile.helpstudent.bean.response.home.HomeOrderRes;
import com.example.camile.helpstudent.bean.response.home.OrderDetailRes;
import com.example.camile.helpstudent.net.BaseObserver;
import com.example.camile.helpstudent.net.RetrofitClient;
import com.example.camile.helpstudent.net.SchedulerTransformers;
import com.example.camile.helpstudent.net.api.BaseModel;
import com.example.camile.helpstudent.ui.activity.base.BaseActivity;
import com.example.camile.helpstudent.ui.adapter.ImageGridAdapter;
import com.example.camile.helpstudent.ui.adapter.ImagePreviewAdapter;
import com.example.camile.helpstudent.utils.DateUtils;
import com.example.camile.helpstudent.utils.ImageUtils;
import com.example.camile.helpstudent.utils.SoftwareTypeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in initRecyclerViews as the listener of both adapters. onItemClick gets positions
 * into imageList, and onGridItemClick gets positions into completeImageList.
 */
public class OrderCompleteDetailsActivity extends BaseActivity implements ImageGridAdapter.ImageGridListener, ImagePreviewAdapter.ImagePreviewListener {
    @BindView(R.id.tool_bar_tv_title)
    TextView toolBarTvTitle;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_complete_time)
    TextView tvCompleteTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_no_photo)
    TextView tvNoPhoto;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_complete)
    RecyclerView recyclerViewComplete;
    /**
     * Read from the "orderId" extra. It is -1 when the extra is absent, and that value is still
     * sent in the request.
     */
    private int orderId;
    private int userId;    //订单所属用户id

    /**
     * These list objects are passed to the adapters once. bindOrder later adds to them in place
     * and notifies the adapters, so the adapters are never rebuilt.
     */
    List<ImageRes> imageList = new ArrayList<>();
    List<ImageRes> completeImageList = new ArrayList<>();
    private ImagePreviewAdapter imageAdapter;
    private ImageGridAdapter completeImageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete_details);
        // Lays the content out clear of the status bar and gives that bar the main color.
        ImmersionBar.with(this).fitsSystemWindows(true, R.color.color_main).init();
        // Must run before any @BindView field is used. The title line and initRecyclerViews both
        // depend on it.
        ButterKnife.bind(this);
        toolBarTvTitle.setText(R.string.consult_details);

        // The adapters are attached before the request starts, so bindOrder never finds them null.
        initRecyclerViews();

        orderId = getIntent().getIntExtra("orderId", -1);

        loadOrderDetail(orderId);
    }

    private void initRecyclerViews() {
        // The order's own images show in a three-column grid. The completion images below them
        // show in a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ImagePreviewAdapter(this, imageList);
        imageAdapter.setListener(this);
        recyclerView.setAdapter(imageAdapter);

        recyclerViewComplete.setLayoutManager(new LinearLayoutManager(this));
        completeImageAdapter = new ImageGridAdapter(this, completeImageList);
        completeImageAdapter.setListener(this);
        recyclerViewComplete.setAdapter(completeImageAdapter);
    }

    @OnClick({R.id.tool_bar_btn_back})
    public void onViewClicked(View view) {
        // Only the back button is routed here, and it closes the screen.
        switch (view.getId()) {
            case R.id.tool_bar_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes imageList. The stored relative paths get the same server prefix that
        // onGridItemClick uses.
        Intent intent = new Intent(this, ImageLookActivity.class);
        intent.putExtra("imgPath", "http://203.0.113.10:8080/helpStudentImages/image/" + imageList.get(position).getImgPath());
        intent.putExtra("imgThumbnail", "http://203.0.113.10:8080/helpStudentImages/image/" + imageList.get(position).getImgThumbnail());
        startActivity(intent);
    }

    @Override
    public void onGridItemClick(int position) {
        Intent intent = new Intent(this, ImageLookActivity.class);
        intent.putExtra("imgPath", "http://203.0.113.10:8080/helpStudentImages/image/" + completeImageList.get(position).getImgPath());
        intent.putExtra("imgThumbnail", "http://203.0.113.10:8080/helpStudentImages/image/" + completeImageList.get(position).getImgThumbnail());
        startActivity(intent);
    }

    private void loadOrderDetail(int orderId) {
        // bindUntilEvent ends the stream at DESTROY, so bindOrder cannot touch the views of a
        // destroyed activity. Only success is handled here; failures go to BaseObserver, which was
        // given this activity.
        RetrofitClient.getApiService().getOrderById(orderId)
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel<OrderDetailRes>>(this) {
                    @Override
                    public void onSuccess(BaseModel<OrderDetailRes> t) {
                        // Expects both the data and its order to be present, since either being
                        // null would throw here.
                        bindOrder(t.getData().getOrder());
                    }

                });
    }

    private void bindOrder(HomeOrderRes order) {
        UserRes user = order.getUser();
        userId = user.getUserId();
        tvName.setText(user.getName());
        ImageUtils.loadCircleImage(imgHead, "http://203.0.113.10:8080/helpStudentImages/head/" + user.getHeadImg());
        tvCreateTime.setText(DateUtils.formatDateTime(order.getOrderCreateDate()));
        // The completion date follows a label and a line break and is formatted with
        // DateUtils.DATE_FORMAT. The creation date above uses formatDateTime instead.
        tvCompleteTime.setText("完成时间\n" + DateUtils.formatTime(order.getOrderCompleteDate(), DateUtils.DATE_FORMAT));
        tvDesc.setText(order.getOrderDesc());
        // The result of getSoftwareType is used directly, so a type outside its list would throw
        // here.
        tvType.setText(SoftwareTypeUtils.getSoftwareType(order.getOrderType()).getDesc());
        // Sends one analytics event per order type: types 0, 1 and 2 each have their own event,
        // and any other type sends none.
        if (order.getOrderType() == 0) {
            MobclickAgent.onEvent(getApplicationContext(), "look_type_android");
        } else if (order.getOrderType() == 1) {
            MobclickAgent.onEvent(getApplicationContext(), "look_type_ios");
        } else if (order.getOrderType() == 2) {
            MobclickAgent.onEvent(getApplicationContext(), "look_type_backend");
        }

        // With no images, the no-photo text takes the place of the grid. getImgList must not
        // return null here.
        if (order.getImgList().size() == 0) {
            tvNoPhoto.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoPhoto.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Adds rather than replaces. The list holds only this order's images because bindOrder
            // runs once, from the single request made in onCreate.
            imageList.addAll(order.getImgList());
            imageAdapter.notifyDataSetChanged();
        }

        // The completion images are shown whether or not the order has images of its own.
        completeImageList.addAll(order.getImgCompleteList());
        completeImageAdapter.notifyDataSetChanged();
    }
}
