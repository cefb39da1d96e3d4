/*
 * Covers request handling shared by every screen: the loading dialog and its cancel, the
 * invalid-token path and the error toasts, switching to raw sockets when a malformed or missing
 * answer is needed by stopping the server and moving the proxy. Other tests send push broadcasts
 * with a faked running task, touch around a focused field, and post FinishActivityEvent on the
 * default EventBus.
 */
package com.example.camile.helpstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.example.camile.helpstudent.net.BaseObserver;
import com.example.camile.helpstudent.net.loding.ChrysanthemumView;
import com.example.camile.helpstudent.net.loding.LoadingDialog;
import com.example.camile.helpstudent.ui.activity.FeedbackActivity;
import com.example.camile.helpstudent.ui.activity.LoginActivity;
import com.example.camile.helpstudent.ui.activity.MainActivity;
import com.example.camile.helpstudent.ui.activity.SplashActivity;
import com.example.camile.helpstudent.ui.event.FinishActivityEvent;
import com.example.camile.helpstudent.utils.CacheUtils;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Request handling, the push receiver, the keyboard and closing screens. */
public class CommonTest extends AppTestBase {

    /** A server on this machine that takes connections and answers each with the given bytes, or never. */
    private static ServerSocket rawServer(String answer) throws IOException {
        // Port 0 picks a free port; the loop keeps accepting until the socket is closed, when
        // accept throws and the thread ends.
        ServerSocket socket = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    Socket client = socket.accept();
                    // With null the connection is accepted but never answered, so a request on it
                    // hangs.
                    if (answer != null) {
                        OutputStream out = client.getOutputStream();
                        out.write(answer.getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                }
            } catch (IOException closed) {
                // the test is over
            }
        });
        // Daemon, so a thread still blocked in accept cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    @Test
    public void requestShowsTheSpinnerWhileItRunsAndCancelDropsIt() throws Exception {
        MainActivity main = openHome();
        // openHome's own request shows the spinner, which closes once that request is answered.
        LoadingDialog loading = shown(LoadingDialog.class);
        assertNotNull(find(loading.getWindow().getDecorView(), ChrysanthemumView.class));
        await("dismissed", () -> !loading.isShowing());

        try (ServerSocket silent = rawServer(null)) {
            server.stop(); // drops the app's open connections to it
            useProxyPort(silent.getLocalPort());
            LoginActivity login = open(LoginActivity.class);
            type(login, R.id.login_et_phone, "13800000001");
            Button send = login.findViewById(R.id.login_btn_send_code);
            click(send);
            // The send button is disabled while the request waits on the silent server.
            assertFalse(send.isEnabled());
            LoadingDialog waiting = shown(LoadingDialog.class);
            assertTrue(waiting.isShowing());
            // Cancelling the dialog must give the button back without an error toast.
            waiting.cancel();
            idle();
            assertTrue(send.isEnabled());
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void invalidTokenClearsItAndLeadsToLogin() {
        // A token the server rejects; the feedback request is what meets the rejection.
        CacheUtils.putString("token", "expired");
        MainActivity main = openHome();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        type(feedback, R.id.et_feedback, "建议");
        click(feedback.findViewById(R.id.btn_feedback));
        awaitToast("登录已失效，请重新登录");
        assertEquals("", CacheUtils.getString("token"));
        // The home screen finishes and the login screen is started in its place.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void failuresToastWhatWentWrong() throws Exception {
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // Content-Length 14 matches the body's 14 bytes and Connection: close ends the reply; the
        // body lacks the expected fields, so parsing fails.
        try (ServerSocket bad = rawServer("HTTP/1.1 200 OK\r\nContent-Length: 14\r\nConnection: close\r\n\r\n{\"status\":\"x\"}")) {
            server.stop();
            useProxyPort(bad.getLocalPort());
            type(feedback, R.id.et_feedback, "建议");
            click(feedback.findViewById(R.id.btn_feedback));
            awaitToast("后台数据结构变动，解析错误");
        }
        // BaseObserver's onError is called directly to check the toast each exception type maps
        // to.
        BaseObserver<Object> observer = new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
            }
        };
        observer.onError(new SocketTimeoutException());
        assertEquals("网络连接超时", ShadowToast.getTextOfLatestToast());
        observer.onError(new JsonParseException("bad"));
        assertEquals("后台数据结构变动，解析错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedNotificationStartsTheAppOnlyFromBehind() {
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A running task topped by another app makes this app count as being in the background.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.other.app", "com.other.app.Home");
        shadowOf(manager).setTasks(Collections.singletonList(task));
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName());
        // Sent to this package only, so the app's own receiver handles it.
        app.sendBroadcast(opened);
        idle();
        Intent start = nextStarted();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        // NEW_TASK is needed because the start comes from a receiver, not an activity.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A received notification starts nothing, and with MainActivity on top an opened one
        // starts nothing either.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(app.getPackageName()));
        task.topActivity = new ComponentName(app, MainActivity.class);
        app.sendBroadcast(opened);
        idle();
        assertNull(nextStarted());
    }

    @Test
    public void touchOutsideTheFocusedFieldHidesTheKeyboard() {
        FeedbackActivity feedback = open(FeedbackActivity.class);
        EditText field = feedback.findViewById(R.id.et_feedback);
        field.requestFocus();
        shadowOf(feedback).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        int[] at = new int[2];
        field.getLocationInWindow(at);

        // A touch inside the field keeps the keyboard; one 5 px below its bottom edge hides it.
        feedback.dispatchTouchEvent(touch(at[0] + 5, at[1] + 5));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        feedback.dispatchTouchEvent(touch(at[0] + 5, at[1] + field.getHeight() + 5));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    /**
     * A lone ACTION_DOWN at window coordinates, with no matching up event.
     */
    private static MotionEvent touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void finishActivityEventClosesTheScreens() {
        Activity feedback = open(FeedbackActivity.class);
        Activity login = open(LoginActivity.class);
        // Both open screens are subscribed on the default bus and finish on the same event.
        EventBus.getDefault().post(new FinishActivityEvent());
        idle();
        assertTrue(feedback.isFinishing());
        assertTrue(login.isFinishing());
    }
}
