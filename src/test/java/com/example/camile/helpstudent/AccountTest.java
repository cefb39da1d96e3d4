/*
 * Drives the login, profile and feedback screens through their real views against the
 * StandInServer, checking toasts, button states, cached values and what the server received.
 * Login's code countdown runs on a TestScheduler swapped into RxJava, profile edits are checked
 * through the drawer header of a home screen opened first, and the avatar upload goes through the
 * path input dialog with a generated PNG.
 */
package com.example.camile.helpstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.camile.helpstudent.ui.activity.EditUserInfoActivity;
import com.example.camile.helpstudent.ui.activity.FeedbackActivity;
import com.example.camile.helpstudent.ui.activity.LoginActivity;
import com.example.camile.helpstudent.ui.activity.MainActivity;
import com.example.camile.helpstudent.ui.view.SingleNoticeDialog;
import com.example.camile.helpstudent.utils.CacheUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Login, profile editing and feedback. */
public class AccountTest extends AppTestBase {

    /**
     * Reads the name shown in the drawer header, which the open home screen updates after a login
     * or a profile save.
     */
    private static String header(MainActivity main) {
        return ((TextView) main.findViewById(R.id.nav_view).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void loginSendsCodeCountsDownAndCachesTheSession() {
        TestScheduler clock = new TestScheduler();
        // Installed before any screen opens so the countdown ticks only when the test moves this
        // clock; stopAll resets the handler afterwards.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        MainActivity main = openHome();
        LoginActivity login = open(LoginActivity.class);
        Button send = login.findViewById(R.id.login_btn_send_code);

        // An empty phone only toasts, and the button is left enabled.
        click(send);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
        type(login, R.id.login_et_phone, "13800000002");
        click(send);
        awaitToast("验证码发送成功");
        // triggerActions runs only tasks already due, so it is repeated until the countdown has
        // subscribed and shows 60.
        await("countdown", () -> {
            clock.triggerActions();
            return send.getText().toString().equals("剩余 60 S");
        });
        assertFalse(send.isEnabled());
        // Moving the clock 60 seconds on ends the countdown, restoring the label and enabling the
        // button again.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        await("countdown end", () -> send.getText().toString().equals("获取验证码"));
        assertTrue(send.isEnabled());

        Button loginButton = login.findViewById(R.id.login_btn_login);
        click(loginButton);
        assertEquals("手机验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Prefixing x makes a wrong code, which the server refuses while the login screen stays
        // open.
        type(login, R.id.login_et_code, "x" + server.codeFor("13800000002"));
        click(loginButton);
        awaitToast("验证码错误");
        assertFalse(login.isFinishing());

        // With the right code the screen finishes, and the token, recommend code and avatar are
        // cached under these keys.
        type(login, R.id.login_et_code, server.codeFor("13800000002"));
        click(loginButton);
        await("login", login::isFinishing);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheUtils.getString("token").isEmpty());
        assertEquals("XH2018", CacheUtils.getString("recommend"));
        assertEquals("head2.png", CacheUtils.getString("avatar"));
        // The home screen, still open, picks up the new user's name.
        assertEquals("小红", header(main));
    }

    @Test
    public void editProfileSavesNameAloneThenNameWithAvatar() throws Exception {
        MainActivity main = openHome();
        logIn("13800000001");
        EditUserInfoActivity edit = open(EditUserInfoActivity.class);
        EditText name = edit.findViewById(R.id.userInfoEtName);
        await("profile", () -> name.getText().toString().equals("小明"));
        // Spaces alone count as blank, so the name is trimmed before the empty check.
        name.setText("  ");
        click(edit.findViewById(R.id.user_info_btn_save));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("大明");
        click(edit.findViewById(R.id.user_info_btn_save));
        await("name saved", edit::isFinishing);
        assertEquals("大明", header(main));
        // Saving the name alone keeps the avatar the server already had.
        assertEquals("head1.png", CacheUtils.getString("avatar"));

        // A real 64 by 48 PNG in the app's cache is given as the new head image.
        File photo = photo("me.png", 64, 48);
        EditUserInfoActivity again = open(EditUserInfoActivity.class);
        await("profile", () -> ((EditText) again.findViewById(R.id.userInfoEtName)).getText().toString().equals("大明"));
        // Changing the head opens an AlertDialog whose text field takes the file path; OK hands it
        // to the screen before saving.
        click(again.findViewById(R.id.edit_btn_change_tv_head));
        AlertDialog input = shown(AlertDialog.class);
        find(input.getWindow().getDecorView(), EditText.class).setText(photo.getPath());
        click(input.getButton(DialogInterface.BUTTON_POSITIVE));
        click(again.findViewById(R.id.user_info_btn_save));
        await("avatar saved", again::isFinishing);
        // The cached avatar becomes the server's new file name, which the server keeps under
        // head/.
        String avatar = CacheUtils.getString("avatar");
        assertNotEquals("head1.png", avatar);
        assertTrue(server.files.containsKey("head/" + avatar));
    }

    @Test
    public void profileWithoutNameShowsTheDefaultHead() {
        // This phone belongs to a user without a name, so the default head drawable and an empty
        // name field are expected.
        logIn("13900000009");
        EditUserInfoActivity edit = open(EditUserInfoActivity.class);
        ImageView head = edit.findViewById(R.id.user_info_image);
        await("profile", () -> head.getDrawable() != null);
        assertEquals(R.drawable.user_default_head, shadowOf(head.getDrawable()).getCreatedFromResId());
        assertEquals("", ((EditText) edit.findViewById(R.id.userInfoEtName)).getText().toString());
    }

    @Test
    public void feedbackRefusesBlankTextAndThanksForSentText() {
        logIn("13800000003");
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // Spaces only are refused with a toast.
        type(feedback, R.id.et_feedback, "   ");
        click(feedback.findViewById(R.id.btn_feedback));
        assertEquals("请填写你的建议", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        click(feedback.findViewById(R.id.btn_feedback));
        // Waits for the thanks dialog, then checks the server received the text; its right button
        // closes the feedback screen.
        await("thanks", () -> shown(SingleNoticeDialog.class) != null);
        SingleNoticeDialog thanks = shown(SingleNoticeDialog.class);
        assertEquals("感谢您的反馈", ((TextView) thanks.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(server.feedback.contains("希望增加夜间模式"));
        click(thanks.findViewById(R.id.tv_right));
        assertTrue(feedback.isFinishing());
    }
}
