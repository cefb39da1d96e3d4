/*
 * Shows the referral screen: a cached recommendation text, a count of referred orders, an amount
 * derived from that count, and on request a list of the orders. onCreate binds the views and logs
 * an analytics event, then initViews fills the static parts and starts the request using the
 * cached token. The callback sets the count and amount and stores the orders in orderList without
 * attaching an adapter. The list appears only when btn_list is tapped.
 */
package com.example.camile.helpstudent.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.example.camile.helpstudent.ui.adapter.RecommendRecyclerAdapter;
import com.example.camile.helpstudent.utils.CacheUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity {
    @BindView(R.id.tool_bar_tv_title)
    TextView toolBarTvTitle;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.btn_list)
    TextView btnList;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    private RecommendRecyclerAdapter adapter;
    /**
     * Filled by the callback in loadRecommendOrders and given to each adapter that a btn_list tap
     * creates.
     */
    private List<HomeOrderRes> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        toolBarTvTitle.setText("推荐有礼");
        MobclickAgent.onEvent(this, "recommend_gift");

        initViews();
    }

    private void initViews() {
        // The text is whatever CacheUtils holds under the "recommend" key.
        tvRecommend.setText(CacheUtils.getString("recommend"));
        // setFlags replaces the paint's whole flag set with underline alone instead of adding
        // underline to the existing flags.
        btnList.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        loadRecommendOrders();
    }

    @OnClick({R.id.tool_bar_btn_back, R.id.btn_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tool_bar_btn_back:
                finish();
                break;
            case R.id.btn_list:
                // Each tap builds a new adapter over orderList, then scrolls the outer
                // NestedScrollView to the bottom so the list comes into view.
                adapter = new RecommendRecyclerAdapter(this, orderList);
                recyclerView.setAdapter(adapter);
                scrollView.fullScroll(View.FOCUS_DOWN);
                break;
        }
    }

    private void loadRecommendOrders() {
        // The token comes from CacheUtils. The stream ends at DESTROY, and failures are left to
        // BaseObserver.
        RetrofitClient.getApiService().listOrderByRecommend(CacheUtils.getString("token"))
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel<HomeOrderListRes>>(this) {
                    @Override
                    public void onSuccess(BaseModel<HomeOrderListRes> t) {
                        int total = t.getData().getTotal();
                        // Adding an empty string turns the int into its decimal text. Passing the
                        // int to setText would instead treat it as a string resource id.
                        tvNum.setText(total + "");
                        // The amount is total times 11.11, counted in cents so that no floating-point
                        // noise shows. Example: a total of 15 shows "166.65".
                        tvMoney.setText(total * 1111 / 100.0 + "");
                        // With zero orders the list button is hidden, so an empty list cannot be
                        // opened.
                        if (total == 0) {
                            btnList.setVisibility(View.GONE);
                        } else {
                            btnList.setVisibility(View.VISIBLE);

                            // Adds rather than replaces. This holds a single response's orders
                            // because the request runs once, from initViews.
                            orderList.addAll(t.getData().getOrderList());
                        }
                    }
                });
    }
}
