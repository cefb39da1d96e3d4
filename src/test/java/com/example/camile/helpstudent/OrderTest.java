/*
 * Drives the order screens against the StandInServer held in server; each test reads or edits its
 * orders and files lists to set up a case and to check what reached it. A test opens an activity,
 * acts on its views, then checks the views, the latest toast, the next started intent or the
 * server's records. Screens filled from the server are read only after await, while views filled
 * at once are asserted directly. Seeded orders are reached by list index: order 3 sits at index 2,
 * as the completed-details test shows by emptying it.
 */
package com.example.camile.helpstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.camile.helpstudent.server.StandInServer;
import com.example.camile.helpstudent.ui.activity.ConsultActivity;
import com.example.camile.helpstudent.ui.activity.ImageLookActivity;
import com.example.camile.helpstudent.ui.activity.MineOrderActivity;
import com.example.camile.helpstudent.ui.activity.OrderCompleteDetailsActivity;
import com.example.camile.helpstudent.ui.activity.OrderUnCompleteDetailsActivity;
import com.example.camile.helpstudent.ui.activity.RecommendActivity;
import com.example.camile.helpstudent.ui.activity.TypeSelectActivity;
import com.example.camile.helpstudent.utils.DateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** New order, image viewer, my orders, order details and recommend. */
public class OrderTest extends AppTestBase {

    /**
     * Prefix of the server's image addresses; the details tests expect image paths built from it,
     * and the viewer test downloads from it.
     */
    private static final String IMAGES = "http://203.0.113.10:8080/helpStudentImages/image/";

    /**
     * Reads the text of a TextView in the given activity; an id naming another kind of view fails
     * with ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Adds one image to the new-order form: taps the slot at addCard, types path into the dialog's
     * EditText and confirms. The caller must pass the add card's current position, which equals
     * the number of images already added.
     */
    private void addImage(RecyclerView images, int addCard, String path) {
        click(item(images, addCard, R.id.consult_item_image));
        AlertDialog input = shown(AlertDialog.class);
        find(input.getWindow().getDecorView(), EditText.class).setText(path);
        click(input.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void newOrderWithImagesReachesTheServerAndClosesBothScreens() throws Exception {
        logIn("13800000001");
        TypeSelectActivity types = open(TypeSelectActivity.class);
        RecyclerView typeList = types.findViewById(R.id.recycler_view);
        assertEquals(3, typeList.getAdapter().getItemCount());
        // Position 1 is the type whose label is checked next and which the server later records as
        // orderType 1.
        click(typeList.findViewHolderForAdapterPosition(1).itemView);
        ConsultActivity consult = openNext(ConsultActivity.class);
        assertEquals("苹果应用", text(consult, R.id.tv_type));

        View submit = consult.findViewById(R.id.consult_btn_consult);
        // Submit is pressed three times to walk the form's checks in order: an empty description,
        // then a referral code equal to the user's own (XM2018, as the recommend test shows for
        // this user), then no images.
        click(submit);
        assertEquals("请填写项目需求", ShadowToast.getTextOfLatestToast());
        type(consult, R.id.et_desc, "做一个背单词的应用");
        type(consult, R.id.et_recommend, "XM2018");
        click(submit);
        assertEquals("推荐码不能是自己哦", ShadowToast.getTextOfLatestToast());
        type(consult, R.id.et_recommend, "AQ2018");
        click(submit);
        assertEquals("请至少添加一张项目相关照片", ShadowToast.getTextOfLatestToast());

        RecyclerView images = consult.findViewById(R.id.consult_recycler_view);
        // Each pass taps position i, because after i images the add card has moved to position i.
        for (int i = 0; i < 3; i++) {
            addImage(images, i, photo("p" + i + ".png", 80, 60).getPath());
        }
        assertEquals(3, images.getAdapter().getItemCount()); // three images, no add card
        // A slot that already holds an image opens the viewer with its local path instead of the
        // add dialog.
        click(item(images, 0, R.id.consult_item_image));
        Intent look = nextStarted();
        assertEquals(ImageLookActivity.class.getName(), look.getComponent().getClassName());
        assertTrue(look.getStringExtra("imgPath").endsWith("p0.png"));
        // Deleting the third image leaves p0 and p1 for the order and brings the add card back.
        click(item(images, 2, R.id.consult_item_btn_del));
        assertEquals(3, images.getAdapter().getItemCount()); // two images and the add card

        // With a description, another user's code and two images, this submit passes every check
        // and finishes both the form and the type list behind it.
        click(submit);
        await("order created", consult::isFinishing);
        assertEquals("订单创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(types.isFinishing());
        // The new order is the server's last one; state 1 is the state the my-orders screen titles
        // 待评估 (awaiting evaluation).
        StandInServer.Order order = server.orders.get(server.orders.size() - 1);
        assertEquals("做一个背单词的应用", order.orderDesc);
        assertEquals(1, order.orderType);
        assertEquals(1, order.orderState);
        assertEquals("AQ2018", order.recommendCode);
        assertEquals(2, order.imgList.size());
        // The second image's thumbnail is stored in the server's files under the image/ prefix, so
        // thumbnails are uploaded along with the order.
        assertTrue(server.files.containsKey("image/" + order.imgList.get(1).imgThumbnail));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes files for real, so an unreadable one gives no bitmap
    public void imageViewerShowsLocalFileWholeAndDownloadsServerImage() throws Exception {
        // A local path is shown straight from the file, so the progress bar stays hidden.
        File local = photo("wide.png", 640, 480);
        ImageLookActivity look = open(ImageLookActivity.class,
                new Intent(app, ImageLookActivity.class).putExtra("imgPath", local.getPath()));
        SubsamplingScaleImageView view = look.findViewById(R.id.imageView);
        // The maximum scale is the fitting scale plus 2: 320 / 640 gives 0.5, so 2.5.
        assertEquals(0.5f + 2, view.getMaxScale(), 0.001f); // fits 640 px into the 320 px screen
        assertEquals(View.GONE, look.findViewById(R.id.progress_bar).getVisibility());

        // A server image carries its thumbnail address too; the full image is saved in the
        // external cache under its file name, o3a.png, which must be absent before the first open.
        Intent remote = new Intent(app, ImageLookActivity.class)
                .putExtra("imgPath", IMAGES + "o3a.png").putExtra("imgThumbnail", IMAGES + "o3a_t.png");
        assertFalse(new File(app.getExternalCacheDir(), "o3a.png").exists());
        ImageLookActivity download = open(ImageLookActivity.class, remote);
        // The progress bar hides when the download ends, and the file is then in the cache.
        await("download", () -> download.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertTrue(new File(app.getExternalCacheDir(), "o3a.png").exists());
        // A second open of the same address finds the cached file, so the bar is already hidden
        // without waiting.
        ImageLookActivity cached = open(ImageLookActivity.class, remote);
        assertEquals(View.GONE, cached.findViewById(R.id.progress_bar).getVisibility());

        // An address the server has no file for ends in the 图片下载失败 (image download failed) toast.
        open(ImageLookActivity.class, new Intent(app, ImageLookActivity.class)
                .putExtra("imgPath", IMAGES + "missing.png").putExtra("imgThumbnail", IMAGES + "o3a_t.png"));
        awaitToast("图片下载失败");

        // A .png name over plain text bytes, so decoding yields no bitmap.
        File broken = new File(app.getCacheDir(), "broken.png");
        java.nio.file.Files.write(broken.toPath(), "no image".getBytes());
        ImageLookActivity unreadable = open(ImageLookActivity.class,
                new Intent(app, ImageLookActivity.class).putExtra("imgPath", broken.getPath()));
        // With no bitmap the fitting scale is 1, so the maximum is 1 + 2 = 3.
        assertEquals(1f + 2, ((SubsamplingScaleImageView) unreadable.findViewById(R.id.imageView)).getMaxScale(), 0.001f);
    }

    @Test
    public void myOrdersListsOwnOrdersOfAStateOrTheNoOrderView() {
        // orderState 3 lists this user's completed orders; the title follows the state, 已完成
        // (completed) for 3 and 待评估 for 1.
        logIn("13800000001");
        MineOrderActivity done = open(MineOrderActivity.class,
                new Intent(app, MineOrderActivity.class).putExtra("orderState", 3));
        assertEquals("已完成", text(done, R.id.tool_bar_tv_title));
        RecyclerView list = done.findViewById(R.id.recyclerView);
        // Only one seeded completed order is this user's, and tapping its row starts the details
        // screen with orderId 3.
        await("own completed orders", () -> list.getAdapter().getItemCount() == 1);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(3, nextStarted().getIntExtra("orderId", -1));
        // Index 3 holds order 4; marking it completed and refreshing yields a second row, so the
        // refresh reloads from the server.
        server.orders.get(3).orderState = 3;
        ((SmartRefreshLayout) done.findViewById(R.id.refreshLayout)).autoRefresh();
        await("reload", () -> list.getAdapter().getItemCount() == 2);

        // This user has no order in state 1, so the no-order view replaces the refresh layout.
        MineOrderActivity waiting = open(MineOrderActivity.class,
                new Intent(app, MineOrderActivity.class).putExtra("orderState", 1));
        assertEquals("待评估", text(waiting, R.id.tool_bar_tv_title));
        await("no-order view", () -> waiting.findViewById(R.id.rl_no_order).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, waiting.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void completedDetailsShowBothImageListsAndOpenTheViewer() {
        // Order 3 is completed; its fields arrive from the server, so the test waits for the name
        // before reading the rest.
        OrderCompleteDetailsActivity details = open(OrderCompleteDetailsActivity.class,
                new Intent(app, OrderCompleteDetailsActivity.class).putExtra("orderId", 3));
        await("order", () -> text(details, R.id.tv_name).equals("小明"));
        // Creation and completion times use different DateUtils formats, and the completion time
        // sits under the 完成时间 (completion time) label on its own line.
        assertEquals(DateUtils.formatDateTime(1533254400000L), text(details, R.id.tv_create_time));
        assertEquals("完成时间\n" + DateUtils.formatTime(1534550400000L, DateUtils.DATE_FORMAT),
                text(details, R.id.tv_complete_time));
        assertEquals("服务器项目", text(details, R.id.tv_type));
        assertEquals("图书馆座位预约的服务器", text(details, R.id.tv_desc));
        // recycler_view holds the order's own images (two), recycler_view_complete the images
        // added on completion (one).
        RecyclerView images = details.findViewById(R.id.recycler_view);
        RecyclerView completion = details.findViewById(R.id.recycler_view_complete);
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(1, completion.getAdapter().getItemCount());

        idle();
        // Tapping a row starts the viewer with that image's full address; the completion image
        // also passes its thumbnail address.
        click(item(images, 1, R.id.consult_item_image));
        assertEquals(IMAGES + "o3b.png", nextStarted().getStringExtra("imgPath"));
        click(item(completion, 0, R.id.consult_item_image));
        Intent look = nextStarted();
        assertEquals(IMAGES + "o3c.png", look.getStringExtra("imgPath"));
        assertEquals(IMAGES + "o3c_t.png", look.getStringExtra("imgThumbnail"));

        // Emptying order 3's own images shows the no-photo text while the completion list keeps
        // its one image, so the two lists are filled separately.
        server.orders.get(2).imgList.clear();
        OrderCompleteDetailsActivity noOwnImages = open(OrderCompleteDetailsActivity.class,
                new Intent(app, OrderCompleteDetailsActivity.class).putExtra("orderId", 3));
        await("order without own images", () -> text(noOwnImages, R.id.tv_name).equals("小明"));
        assertEquals(View.VISIBLE, noOwnImages.findViewById(R.id.tv_no_photo).getVisibility());
        assertEquals(1, ((RecyclerView) noOwnImages.findViewById(R.id.recycler_view_complete)).getAdapter().getItemCount());
    }

    @Test
    public void uncompletedDetailsShowTheStateTheReasonOrTheEstimatedDate() {
        // Order 1 awaits evaluation: tv_complete_time shows the state and the reason row stays
        // hidden.
        OrderUnCompleteDetailsActivity waiting = open(OrderUnCompleteDetailsActivity.class,
                new Intent(app, OrderUnCompleteDetailsActivity.class).putExtra("orderId", 1));
        await("order 1", () -> text(waiting, R.id.tv_complete_time).equals("待评估"));
        assertEquals(View.GONE, waiting.findViewById(R.id.ll_reason).getVisibility());

        // Order 4 is cancelled, and only then is the reason row shown, with the server's 需求不明确
        // (requirement unclear).
        OrderUnCompleteDetailsActivity cancelled = open(OrderUnCompleteDetailsActivity.class,
                new Intent(app, OrderUnCompleteDetailsActivity.class).putExtra("orderId", 4));
        await("order 4", () -> text(cancelled, R.id.tv_complete_time).equals("已取消"));
        assertEquals("需求不明确", text(cancelled, R.id.tv_reason));
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.ll_reason).getVisibility());

        // Order 2 is in progress, so tv_complete_time shows the estimated date instead of a state;
        // having no images, it shows the no-photo text in place of the list.
        OrderUnCompleteDetailsActivity running = open(OrderUnCompleteDetailsActivity.class,
                new Intent(app, OrderUnCompleteDetailsActivity.class).putExtra("orderId", 2));
        String estimate = "预估完成时间\n" + DateUtils.formatTime(1535760000000L, DateUtils.DATE_FORMAT);
        await("order 2", () -> text(running, R.id.tv_complete_time).equals(estimate));
        assertEquals(View.VISIBLE, running.findViewById(R.id.tv_no_photo).getVisibility());
        assertEquals(View.GONE, running.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void recommendShowsCountAmountAndTheListBehindTheButton() {
        // Thirteen orders by user 2 carry this user's code XM2018; with the two such orders
        // already seeded, the count comes to 15.
        for (int i = 0; i < 13; i++) {
            StandInServer.Order order = new StandInServer.Order();
            order.orderId = 10 + i;
            order.userId = 2;
            order.recommendCode = "XM2018";
            server.orders.add(order);
        }
        logIn("13800000001");
        RecommendActivity recommend = open(RecommendActivity.class);
        // The user's own code shows at once, while count and amount load from the server.
        assertEquals("XM2018", text(recommend, R.id.tv_recommend));
        await("referred orders", () -> text(recommend, R.id.tv_num).equals("15"));
        assertEquals("166.65", text(recommend, R.id.tv_money));
        // After the tap the list holds all 15 referred orders in one adapter, with no paging.
        click(recommend.findViewById(R.id.btn_list));
        RecyclerView list = recommend.findViewById(R.id.recyclerView);
        assertEquals(15, list.getAdapter().getItemCount());
        idle();
        assertEquals("13800000002", ((TextView) item(list, 0, R.id.tv_phone)).getText().toString());
    }

    @Test
    public void recommendWithoutReferralsHidesTheListButton() {
        // A user with no referred orders gets a count of 0 and no list button.
        logIn("13800000003");
        RecommendActivity recommend = open(RecommendActivity.class);
        await("referred orders", () -> text(recommend, R.id.tv_num).equals("0"));
        assertEquals(View.GONE, recommend.findViewById(R.id.btn_list).getVisibility());
    }
}
