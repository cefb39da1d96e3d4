/*
 * Runs the home screen: it binds views, sets up the toolbar and drawer toggle, fills the drawer
 * header from cached user values, loads the first page of orders and may show a once-a-day update
 * or ad dialog taken from the launching intent. Orders live in one list that the adapter also
 * uses. loadOrders appends each server page to that list, and the refresh and load-more callbacks
 * use pageIndex and totalCount to choose the page and how the list is redrawn. The drawer items,
 * the floating button and the avatar check for an empty cached token and send signed-out users to
 * login. Login, logout and profile events redraw the header.
 */
package com.example.camile.helpstudent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.bean.response.home.HomeOrderListRes;
import com.example.camile.helpstudent.bean.response.home.HomeOrderRes;
import com.example.camile.helpstudent.bean.response.version.AdvertisementRes;
import com.example.camile.helpstudent.bean.response.version.VersionAndAdRes;
import com.example.camile.helpstudent.bean.response.version.VersionRes;
import com.example.camile.helpstudent.net.BaseObserver;
import com.example.camile.helpstudent.net.RetrofitClient;
import com.example.camile.helpstudent.net.SchedulerTransformers;
import com.example.camile.helpstudent.net.api.BaseModel;
import com.example.camile.helpstudent.ui.activity.base.BaseActivity;
import com.example.camile.helpstudent.ui.adapter.HomeRecyclerAdapter;
import com.example.camile.helpstudent.ui.event.LoginEvent;
import com.example.camile.helpstudent.ui.event.LogoutEvent;
import com.example.camile.helpstudent.ui.event.ReLoginEvent;
import com.example.camile.helpstudent.ui.event.UserInfoUpdatedEvent;
import com.example.camile.helpstudent.ui.view.NoticeDialog;
import com.example.camile.helpstudent.utils.ApkUpdater;
import com.example.camile.helpstudent.utils.AppUtils;
import com.example.camile.helpstudent.utils.CacheUtils;
import com.example.camile.helpstudent.utils.DateUtils;
import com.example.camile.helpstudent.utils.ImageUtils;
import com.example.camile.helpstudent.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;
import com.uuch.adlibrary.transformer.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen that lists orders page by page and has a navigation drawer whose header follows the
 * cached login. It is its own listener for drawer items, list items and both refresh callbacks
 * (OnLoadMoreListener and OnRefreshListener).
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, HomeRecyclerAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;

    /**
     * The same list is passed to HomeRecyclerAdapter. The code changes it only in place (addAll,
     * clear) and then calls an adapter notify method.
     */
    private List<HomeOrderRes> orders = new ArrayList<>();
    private HomeRecyclerAdapter adapter;
    /**
     * Next page number to request. It is reset to 0 on refresh and rises only after a successful
     * load, so a failed load-more asks for the same page again.
     */
    private int pageIndex;
    /**
     * Total reported by the last successful response, or 0 after a refresh. onLoadMore passes it
     * to loadOrders as refreshState, so load-more takes the insert path only while this total is
     * nonzero.
     */
    private int totalCount;

    /**
     * Drawer header views, looked up in initViews from header 0 of navView. updateUserInfo writes
     * to them, so it must not run before initViews has set them.
     */
    TextView nameText;
    TextView phoneText;
    ImageView avatarView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_main)
                .init();
        // Binding must happen before toolbar, drawerLayout or navView are used below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // A top margin equal to the status bar height keeps the toolbar out from under the status
        // bar.
        AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = AppUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);

        // The toggle ties the toolbar's navigation icon to the drawer. syncState sets the icon to
        // match whether the drawer is open right now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);
        initViews();
        // Called after initViews, so the list and header are ready before any update or ad dialog
        // is shown.
        checkDailyAd();


    }

    /**
     * Sets up the drawer header and its avatar click, then the list, adapter and refresh
     * listeners. Last, it requests page 0 with refreshState 0, which takes the full-redraw path
     * and calls finishRefresh.
     */
    private void initViews() {
        View headerView = navView.getHeaderView(0);

        nameText = headerView.findViewById(R.id.tv_name);
        phoneText = headerView.findViewById(R.id.tv_phone);
        avatarView= headerView.findViewById(R.id.imageView);
        // The token is checked on each click, so the avatar follows later logins and logouts:
        // login when no token is cached, the profile editor otherwise.
        avatarView.setOnClickListener(v -> {
            if (CacheUtils.getString("token").isEmpty()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, EditUserInfoActivity.class));
            }
        });

        updateUserInfo();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new HomeRecyclerAdapter(this, orders);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        loadOrders(0, 0);
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts paging from page 0. Resetting totalCount to 0 sends the response down the
        // full-redraw path. The adapter is told at once that the list was emptied, so no old row
        // stays bound or clickable while the reload is on its way.
        pageIndex = 0;
        totalCount = 0;
        orders.clear();
        adapter.notifyDataSetChanged();
        loadOrders(pageIndex, totalCount);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for pageIndex, with the last total as refreshState. Example: after a refresh
        // returned 10 orders with total 25, pageIndex is 1 and this call is loadOrders(1, 25),
        // which appends and calls finishLoadMore. With a total of 0 it would take the redraw path
        // and call finishRefresh instead.
        loadOrders(pageIndex, totalCount);
    }

    /**
     * Requests one page of orders. refreshState is sent to the server and also chooses the UI
     * path: 0 redraws the whole list and calls finishRefresh(); any other value inserts only the
     * new rows and calls finishLoadMore().
     */
    private void loadOrders(int page, int refreshState) {

        RetrofitClient
                .getApiService()
                .listOrder(page, refreshState, 0)
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel<HomeOrderListRes>>(this) {
                    @Override
                    public void onSuccess(BaseModel<HomeOrderListRes> response) {
                        // pageIndex moves on after every success, even when the page holds no
                        // orders.
                        pageIndex++;
                        // oldPos and newPos bracket the rows just appended. Example: 10 rows
                        // before and a page of 10 give oldPos 10 and newPos 20, so
                        // notifyItemRangeInserted(10, 10).
                        int oldPos = orders.size();
                        HomeOrderListRes listRes = response.getData();
                        orders.addAll(listRes.getOrderList());
                        int newPos = orders.size();
                        // totalCount is overwritten on every response and becomes the refreshState
                        // of the next load-more.
                        totalCount = listRes.getTotal();
                        // This tests the refreshState the call was made with, not the new
                        // totalCount.
                        if (refreshState == 0) {
                            adapter.notifyDataSetChanged();
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            adapter.notifyItemRangeInserted(oldPos, newPos - oldPos);
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (refreshLayout != null) {
                            // This path cannot tell whether a refresh or a load-more started it,
                            // so it stops both indicators. pageIndex and totalCount are left
                            // unchanged.
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int pos) {
        // Order state 3 is the value the drawer sends for its completed item, and it opens the
        // completed-order details. Any other state opens the other details screen. Both screens
        // get the order id as the orderId extra.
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

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it asks for confirmation and finishes only
        // when the right-hand button is pressed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            NoticeDialog.create(this)
                    .setTitleAndContent("退出程序", "确认退出该程序？")
                    .setButtonTexts("取消", "退出")
                    .setRightClickListener(v -> finish()).show();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // With no cached token, every item leads to login instead, the account-exit item included.
        if (CacheUtils.getString("token").isEmpty()) {
            ToastUtils.show("您还未登陆，请先登陆账号");
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent;
            switch (item.getItemId()) {
                // The four order items open MineOrderActivity with orderState 1 to 4, which that
                // screen uses for its title and its server query.
                case R.id.nav_wait_pay:
                    intent = new Intent(this, MineOrderActivity.class);
                    intent.putExtra("orderState", 1);
                    startActivity(intent);
                    break;
                case R.id.nav_wait_answer:
                    intent = new Intent(this, MineOrderActivity.class);
                    intent.putExtra("orderState", 2);
                    startActivity(intent);
                    break;
                case R.id.nav_complete:
                    intent = new Intent(this, MineOrderActivity.class);
                    intent.putExtra("orderState", 3);
                    startActivity(intent);
                    break;
                case R.id.nav_cancel:
                    intent = new Intent(this, MineOrderActivity.class);
                    intent.putExtra("orderState", 4);
                    startActivity(intent);
                    break;

                case R.id.nav_feedback:
                    startActivity(new Intent(this, FeedbackActivity.class));
                    break;
                case R.id.nav_recommend:
                    startActivity(new Intent(this, RecommendActivity.class));
                    break;
                case R.id.nav_exit:
                    NoticeDialog.create(this)
                            .setTitleAndContent("退出账号", "确认退出该账号？")
                            .setButtonTexts("取消", "退出")
                            .setRightClickListener(view -> {
                                // The cache is cleared before LogoutEvent is posted from this
                                // main-thread click, so the MAIN-mode header handler reads the
                                // cache after clear has run.
                                CacheUtils.clear();
                                EventBus.getDefault().post(new LogoutEvent());
                                ToastUtils.show("账号已经退出");
                            })
                            .show();
                    break;
                default:
                    break;
            }
        }
        // Returning true marks the tapped item as the selected one in the drawer.
        return true;
    }

    @OnClick(R.id.fab)
    public void onViewClicked(View view) {
        // Signed out, the floating button leads to login; signed in, it leads to
        // TypeSelectActivity.
        if (CacheUtils.getString("token").isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, TypeSelectActivity.class));
        }
    }

    /**
     * The handlers run on the main thread because updateUserInfo changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notify(LoginEvent event) {
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notify(UserInfoUpdatedEvent event) {
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notify(LogoutEvent event) {
        updateUserInfo();
    }

    /**
     * Overrides the base class's handler. It opens login and finishes this screen, so the screen
     * is not left on the back stack.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notify(ReLoginEvent event) {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


    private void updateUserInfo() {
        // Signed-in display here depends on a non-empty cached avatar, not on the token. Name and
        // phone are also read from the cache.
        if (CacheUtils.getString("avatar").isEmpty()) {
            avatarView.setImageResource(R.drawable.user_default_head);
            nameText.setText("请登录");
            phoneText.setVisibility(View.GONE);
        } else {
            Log.i("MainActivity", "showHeadView: http://203.0.113.10:8080/helpStudentImages/head/" + CacheUtils.getString("avatar"));
            // The image path is the server's head-image folder plus the cached avatar file name.
            ImageUtils.loadCircleImage(avatarView, "http://203.0.113.10:8080/helpStudentImages/head/" + CacheUtils.getString("avatar"));
            nameText.setText(CacheUtils.getString("name"));
            phoneText.setText(CacheUtils.getString("phone"));
            phoneText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 广告页(文本图片)
     * 每天只展示一次
     */
    public void checkDailyAd() {
        // The date is stored before anything is shown, so the rest runs at most once per formatted
        // day even when no dialog results. An empty or older stored date lets it run.
        String today = CacheUtils.getString("today");
        if (today.equals(DateUtils.formatNow(DateUtils.DATE_FORMAT))) return;
        CacheUtils.putString("today", DateUtils.formatNow(DateUtils.DATE_FORMAT));

        // Version and ad data come from the launching intent's bundle under versionAndAd. A null
        // value shows nothing.
        VersionAndAdRes vAndAdRes = (VersionAndAdRes) getIntent().getBundleExtra("bundle").getSerializable("versionAndAd");
        if (vAndAdRes != null) {
            handleVersionAndAd(vAndAdRes);
        }
    }

    private void handleVersionAndAd(VersionAndAdRes vAndAdRes) {
        // The update dialog comes first: when it is shown, the ads are skipped.
        List<VersionRes> version = vAndAdRes.getVersion();
        if (version != null && version.size() != 0) {
            if (checkAppVersion(version)) {
                return;
            }
        }

        List<AdvertisementRes> advertisement = vAndAdRes.getAdvertisement();
        if (advertisement != null && advertisement.size() != 0) {
            showAds(advertisement);
        }
    }

    private boolean checkAppVersion(List<VersionRes> version) {
        // Only the first entry's versionCode is compared with the installed one, but every entry's
        // description goes into the dialog. Example: two entries with descriptions A and B give
        // the text "1.A\n2.B".
        if (version.get(0).getVersionCode() > AppUtils.getVersionCode(this)) {
            StringBuffer desc = new StringBuffer();
            for (int i = 1; i <= version.size(); i++) {
                desc.append(i + ".");
                desc.append(version.get(i - 1).getDesc());
                if (i != version.size()) {
                    desc.append("\n");
                }
            }

            NoticeDialog.create(this)
                    .setTitleAndContent("更新软件", desc.toString())
                    .setButtonTexts("取消", "更新")
                    .setRightClickListener(view -> new ApkUpdater().download())
                    .show();
            return true;
        }
        // false lets handleVersionAndAd go on to the ads.
        return false;
    }

    private void showAds(List<AdvertisementRes> advertisement) {
        List<AdInfo> adInfoList = new ArrayList<>();
        // Builds one AdInfo per entry, in the same order, each with the ad's image name appended
        // to the server's ad-image folder.
        for (int i = 0; i < advertisement.size(); i++) {
            AdInfo info = new AdInfo();
            info.setActivityImg("http://203.0.113.10:8080/helpStudentImages/ad/" + advertisement.get(i).getAdvertisement());
            adInfoList.add(info);
        }

        AdManager adBanner = new AdManager(this, adInfoList);
        adBanner.setOverScreen(true).setPageTransformer(new DepthPageTransformer());
        adBanner.showAdDialog(-12);
    }
}
