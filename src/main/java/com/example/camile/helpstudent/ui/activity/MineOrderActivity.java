/*
 * Lists the signed-in user's orders in one state, taken from the orderState intent extra, which
 * also sets the toolbar title. The whole list is fetched at once with the cached token and that
 * state, and pull-to-refresh repeats the same request. Tapping a row opens the completed or
 * uncompleted details screen according to the order's state. An empty result swaps the list for
 * the no-order panel.
 */
package com.example.camile.helpstudent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.bean.response.home.HomeOrderListRes;
import com.example.camile.helpstudent.bean.response.home.HomeOrderRes;
import com.example.camile.helpstudent.net.BaseObserver;
import com.example.camile.helpstudent.net.RetrofitClient;
import com.example.camile.helpstudent.net.SchedulerTransformers;
import com.example.camile.helpstudent.net.api.BaseModel;
import com.example.camile.helpstudent.ui.activity.base.BaseActivity;
import com.example.camile.helpstudent.ui.adapter.HomeRecyclerAdapter;
import com.example.camile.helpstudent.utils.CacheUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class MineOrderActivity extends BaseActivity implements HomeRecyclerAdapter.OnItemClickListener, OnRefreshListener {

    @BindView(R.id.tool_bar_tv_title)
    TextView toolBarTvTitle;
    @BindView(R.id.rl_no_order)
    RelativeLayout rlNoOrder;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HomeRecyclerAdapter adapter;
    private List<HomeOrderRes> orders = new ArrayList<>();

    /**
     * Defaults to 3, which is also the fallback when the intent has no orderState extra.
     */
    private int orderState = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true, R.color.color_main)
                .init();


        // Values 1 to 4 match the drawer items in MainActivity. Any other value leaves the title
        // as laid out but is still sent to the server.
        orderState = getIntent().getIntExtra("orderState", 3);
        switch (orderState) {
            case 1:
                toolBarTvTitle.setText("待评估");
                break;
            case 2:
                toolBarTvTitle.setText("进行中");
                break;
            case 3:
                toolBarTvTitle.setText("已完成");
                break;
            case 4:
                toolBarTvTitle.setText("已取消");
                break;
            default:
                break;

        }

        initViews();

    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new HomeRecyclerAdapter(this, orders);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Only OnRefreshListener is registered, so this screen has no load-more callback.
        refreshLayout.setOnRefreshListener(this);
        // The first load runs only after the adapter is attached.
        loadOrders();
    }

    /**
     * Requests the whole list for the cached token and orderState; there is no page argument.
     */
    private void loadOrders() {

        RetrofitClient
                .getApiService()
                .getOrderListByUserToken(CacheUtils.getString("token"), orderState)
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel<HomeOrderListRes>>(this) {
                    @Override
                    public void onSuccess(BaseModel<HomeOrderListRes> response) {
                        HomeOrderListRes listRes = response.getData();

                        // A non-empty result replaces orders in place and shows the list. An empty
                        // one only hides the list behind rlNoOrder, so rows from an earlier load
                        // stay in orders, unseen.
                        if (listRes.getOrderList().size() != 0) {
                            orders.clear();
                            orders.addAll(listRes.getOrderList());
                            adapter.notifyDataSetChanged();
                            rlNoOrder.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            rlNoOrder.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }

                        // Runs on both branches, so the pull indicator stops whether or not orders
                        // came back.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error leaves orders and both panels as they were and stops only the
                        // indicator.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Unlike the home screen, refresh does not clear orders first; the response replaces them
        // only when it is non-empty.
        loadOrders();

    }

    @Override
    public void onItemClick(int pos) {
        // Same routing as the home list: state 3 opens completed-order details and other states
        // open the uncompleted ones, each with the orderId extra.
        if (orders.get(pos).getOrderState() == 3) {

            Intent intent = new Intent(this, OrderCompleteDetailsActivity.class);
            intent.putExtra("orderId",orders.get(pos).getOrderId());
            startActivity(intent);
        } else {

            Intent intent = new Intent(this, OrderUnCompleteDetailsActivity.class);
            intent.putExtra("orderId",orders.get(pos).getOrderId());
            startActivity(intent);
        }
    }

    /**
     * The toolbar back button only finishes this screen.
     */
    @OnClick(R.id.tool_bar_btn_back)
    public void onViewClicked() {
        finish();
    }


}
