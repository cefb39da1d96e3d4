/*
 * Shows one order together with its current status. onCreate reads the order id from the intent,
 * binds the views, attaches a three-column image grid and requests the order. bindOrder fills the
 * header, type, description and images. The status line depends on the order state: 1 and 4 show
 * fixed labels, 4 also reveals the cancel reason row, and every other state shows a completion
 * date after a label. Tapping an image opens ImageLookActivity.
 */
package com.example.camile.helpstudent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Registered in initRecyclerView as the preview adapter's listener, so onItemClick gets positions
 * into imageList.
 */
public class OrderUnCompleteDetailsActivity extends BaseActivity implements ImagePreviewAdapter.ImagePreviewListener {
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
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_no_photo)
    TextView tvNoPhoto;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Read from the "orderId" extra. It falls back to -1, which is still requested.
     */
    private int orderId;
    private int userId;    //订单所属用户id

    /**
     * The adapter is built over this list object once. bindOrder adds to it and then notifies the
     * adapter.
     */
    List<ImageRes> imageList = new ArrayList<>();
    private ImagePreviewAdapter imageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_un_complete_details);
        ImmersionBar.with(this).fitsSystemWindows(true, R.color.color_main).init();
        // Has to come before the title is set and before initRecyclerView, because both use bound
        // fields.
        ButterKnife.bind(this);
        toolBarTvTitle.setText(R.string.consult_details);

        // Attaching the adapter before the request keeps imageAdapter non-null by the time
        // bindOrder runs.
        initRecyclerView();

        orderId = getIntent().getIntExtra("orderId", -1);

        loadOrderDetail(orderId);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ImagePreviewAdapter(this, imageList);
        imageAdapter.setListener(this);
        recyclerView.setAdapter(imageAdapter);
    }

    @OnClick({R.id.tool_bar_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tool_bar_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes imageList. Both stored relative paths get the image server prefix.
        Intent intent = new Intent(this, ImageLookActivity.class);
        intent.putExtra("imgPath", "http://203.0.113.10:8080/helpStudentImages/image/" + imageList.get(position).getImgPath());
        intent.putExtra("imgThumbnail", "http://203.0.113.10:8080/helpStudentImages/image/" + imageList.get(position).getImgThumbnail());
        startActivity(intent);
    }

    private void loadOrderDetail(int orderId) {
        // The stream ends at DESTROY, so the callback never reaches the views of a destroyed
        // activity. Failures are handled inside BaseObserver.
        RetrofitClient.getApiService().getOrderById(orderId)
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel<OrderDetailRes>>(this) {
                    @Override
                    public void onSuccess(BaseModel<OrderDetailRes> t) {
                        // Assumes the data and its order are both non-null.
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
        // llReason keeps its layout visibility for every state except 4, the only branch that
        // makes it visible.
        if (order.getOrderState() == 1) {   //代表待评估
            tvCompleteTime.setText("待评估");
        } else if (order.getOrderState() == 4) {   //代表已取消
            tvCompleteTime.setText("已取消");
            tvReason.setText(order.getCancelReason());
            llReason.setVisibility(View.VISIBLE);
        } else {
            // Covers every state other than 1 and 4, with the date formatted by
            // DateUtils.DATE_FORMAT.
            tvCompleteTime.setText("预估完成时间\n" + DateUtils.formatTime(order.getOrderCompleteDate(), DateUtils.DATE_FORMAT));
        }
        tvDesc.setText(order.getOrderDesc());
        // A type outside its list would throw here.
        tvType.setText(SoftwareTypeUtils.getSoftwareType(order.getOrderType()).getDesc());
        // Types 0, 1 and 2 each log their own analytics event, and other types log nothing.
        if (order.getOrderType() == 0) {
            MobclickAgent.onEvent(getApplicationContext(), "look_type_android");
        } else if (order.getOrderType() == 1) {
            MobclickAgent.onEvent(getApplicationContext(), "look_type_ios");
        } else if (order.getOrderType() == 2) {
            MobclickAgent.onEvent(getApplicationContext(), "look_type_backend");
        }
        // An empty list swaps the grid for the no-photo text. A null list is not handled.
        if (order.getImgList().size() == 0) {
            tvNoPhoto.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoPhoto.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Adds in place. The list holds only this order's images because the request runs
            // once.
            imageList.addAll(order.getImgList());
            imageAdapter.notifyDataSetChanged();
        }
    }
}
