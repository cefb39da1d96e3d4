/*
 * Exercises the home screen: the paged order list with refresh and load-more, taps that open
 * detail screens by order state, the daily ads dialog, the update prompt, the drawer logged out
 * and logged in, the floating button and Back. Each test opens home through openHome, waits on the
 * list or dialogs with await and shown, and checks started screens through nextStarted, which
 * takes each intent off the queue.
 */
package com.example.camile.helpstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.camile.helpstudent.server.StandInServer;
import com.example.camile.helpstudent.ui.activity.EditUserInfoActivity;
import com.example.camile.helpstudent.ui.activity.FeedbackActivity;
import com.example.camile.helpstudent.ui.activity.LoginActivity;
import com.example.camile.helpstudent.ui.activity.MainActivity;
import com.example.camile.helpstudent.ui.activity.MineOrderActivity;
import com.example.camile.helpstudent.ui.activity.OrderCompleteDetailsActivity;
import com.example.camile.helpstudent.ui.activity.OrderUnCompleteDetailsActivity;
import com.example.camile.helpstudent.ui.activity.RecommendActivity;
import com.example.camile.helpstudent.ui.activity.TypeSelectActivity;
import com.example.camile.helpstudent.ui.view.NoticeDialog;
import com.example.camile.helpstudent.utils.CacheUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home list, the daily notice, the drawer, the new-consult button and Back. */
public class HomeTest extends AppTestBase {

    /**
     * Counts adapter items, not laid-out rows; the two can differ until the list lays out.
     */
    private static int count(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void homeListPagesReloadsAndOpensDetails() {
        MainActivity main = openHome();
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // The first page fills PAGE_SIZE rows; loading more brings the list to all 4 orders.
        await("first page", () -> count(main) == StandInServer.PAGE_SIZE);
        refresh.autoLoadMore();
        await("second page", () -> count(main) == 4);
        // Lets the load-more animation end before the refresh begins.
        settle();
        refresh.autoRefresh();
        // A refresh starts over at page 0, so only one page remains.
        await("reload from page 0", () -> count(main) == StandInServer.PAGE_SIZE);

        RecyclerView list = main.findViewById(R.id.recyclerView);
        main.onRefresh(refresh); // a pull whose answer has not come yet: no row may stay over the emptied list
        // Measuring and laying out by hand forces a layout pass now, so the child count reflects
        // the emptied adapter before any answer arrives.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(count(main), list.getChildCount());
        await("reload after the pull", () -> count(main) == StandInServer.PAGE_SIZE);
        idle();
        click(list.findViewHolderForAdapterPosition(1).itemView); // order 3, completed
        Intent details = nextStarted();
        assertEquals(OrderCompleteDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The order id travels as the orderId extra.
        assertEquals(3, details.getIntExtra("orderId", -1));
        click(list.findViewHolderForAdapterPosition(0).itemView); // order 4, cancelled
        assertEquals(OrderUnCompleteDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void dailyNoticeShowsAdsOnceADay() {
        openHome();
        // The ads dialog is a plain Dialog, found by exact class; its pager holds the 2 ads.
        Dialog ads = shown(Dialog.class);
        assertTrue(ads.isShowing());
        assertEquals(2, find(ads.getWindow().getDecorView(), ViewPager.class).getAdapter().getCount());
        ads.dismiss();

        // A second home on the same day shows no new dialog, so the last one shown is still the
        // first.
        openHome();
        assertEquals(ads, shown(Dialog.class));
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsAndInstalls() {
        // A version with code 2 is put first in the server's list, ahead of the one already there.
        StandInServer.Version newer = new StandInServer.Version();
        newer.versionCode = 2;
        newer.desc = "新增推荐有礼";
        server.versions.add(0, newer);
        openHome();
        NoticeDialog update = shown(NoticeDialog.class);
        assertEquals("更新软件", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        // The content numbers each version's description in list order, the new one first.
        assertEquals("1.新增推荐有礼\n2.首次发布", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());

        // Confirming leads to a view intent for an APK whose content URI uses the app's own
        // provider authority.
        click(update.findViewById(R.id.tv_right));
        await("installer", () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.example.camile.helpstudent.provider", install.getData().getAuthority());
    }

    @Test
    public void drawerLoggedOutLeadsEveryItemToLogin() {
        MainActivity main = openHome();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Logged out, the header asks to log in and hides the phone line.
        View header = nav.getHeaderView(0);
        assertEquals("请登录", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.tv_phone).getVisibility());

        // Each of these menu items toasts and opens login instead of its own screen.
        for (int id : new int[]{R.id.nav_wait_pay, R.id.nav_feedback, R.id.nav_exit}) {
            nav.getMenu().performIdentifierAction(id, 0);
            assertEquals("您还未登陆，请先登陆账号", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // The header image and the floating button also lead to login when logged out.
        click(header.findViewById(R.id.imageView));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.fab));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void drawerLoggedInOpensEachScreenAndExitClearsTheAccount() {
        MainActivity main = openHome();
        // logIn runs over the home screen already open, whose header then shows the user.
        logIn("13800000001");
        NavigationView nav = main.findViewById(R.id.nav_view);
        View header = nav.getHeaderView(0);
        assertEquals("小明", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000001", ((TextView) header.findViewById(R.id.tv_phone)).getText().toString());
        nextStarted(); // the login screen itself

        click(header.findViewById(R.id.imageView));
        assertEquals(EditUserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The four order menu items open MineOrderActivity with orderState 1 to 4 in this order.
        int[] states = {R.id.nav_wait_pay, R.id.nav_wait_answer, R.id.nav_complete, R.id.nav_cancel};
        for (int i = 0; i < states.length; i++) {
            nav.getMenu().performIdentifierAction(states[i], 0);
            Intent mine = nextStarted();
            assertEquals(MineOrderActivity.class.getName(), mine.getComponent().getClassName());
            assertEquals(i + 1, mine.getIntExtra("orderState", -1));
        }
        nav.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_recommend, 0);
        assertEquals(RecommendActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logged in, the floating button opens type selection for a new consult.
        click(main.findViewById(R.id.fab));
        assertEquals(TypeSelectActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Exit asks first; confirming clears the token, toasts and resets the header to the
        // logged-out text.
        nav.getMenu().performIdentifierAction(R.id.nav_exit, 0);
        Dialog ask = shown(NoticeDialog.class);
        assertEquals("确认退出该账号？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        click(ask.findViewById(R.id.tv_right));
        assertEquals("", CacheUtils.getString("token"));
        assertEquals("账号已经退出", ShadowToast.getTextOfLatestToast());
        assertEquals("请登录", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void backClosesTheDrawerElseAsksBeforeLeaving() {
        MainActivity main = openHome();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open only closes it; the screen stays.
        main.onBackPressed();
        for (int frame = 0; frame < 60; frame++) { // the drawer settles as frames are drawn
            idle();
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // With the drawer closed, Back asks first; confirming finishes the screen and starts no
        // other.
        main.onBackPressed();
        Dialog ask = shown(NoticeDialog.class);
        assertEquals("退出程序", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        click(ask.findViewById(R.id.tv_right));
        assertTrue(main.isFinishing());
        assertNull(nextStarted());
    }
}
