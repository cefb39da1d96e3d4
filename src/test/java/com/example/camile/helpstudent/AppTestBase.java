/*
 * Gives each test a fresh server and a clean set of activities: startServer runs before each test
 * and fetches the Application, while stopAll idles, destroys every activity opened through open,
 * stops the server and resets RxJava hooks. Helpers open screens through Robolectric controllers,
 * advance the main looper, and poll on the wall clock so answers arriving on network threads can
 * be awaited.
 */
package com.example.camile.helpstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.camile.helpstudent.net.RetrofitClient;
import com.example.camile.helpstudent.server.StandInServer;
import com.example.camile.helpstudent.ui.activity.LoginActivity;
import com.example.camile.helpstudent.ui.activity.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as it joins itself (the Application from the manifest, the real RetrofitClient)
 * against the stand-in server, started in-process on a free port; the JVM's proxy settings lead
 * the app's fixed addresses there.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;
    protected Application app;
    /**
     * Every controller from open is kept so stopAll can take its activity down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, read back through port().
        server = StandInServer.start(0);
        useProxyPort(server.port());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopAll() {
        idle(); // lets ButterKnife's click debouncing enable clicks again for the next test
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop();
        // Undoes scheduler handlers a test installed, such as AccountTest's TestScheduler.
        RxJavaPlugins.reset();
    }

    /**
     * JVM-wide properties, so every later HTTP connection goes through this port until it is
     * changed again; CommonTest repoints it at raw servers.
     */
    protected static void useProxyPort(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume to a visible window before
        // the idle.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    /** Opens the home screen as the splash does, with the server's version and ad data. */
    protected MainActivity openHome() {
        Bundle bundle = new Bundle();
        // blockingFirst fetches on the test thread, so the bundle is ready before the screen is
        // created.
        bundle.putSerializable("versionAndAd", RetrofitClient.getApiService().getVersionAndAd().blockingFirst().getData());
        return open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("bundle", bundle));
    }

    /** Opens the screen that the app started last, as the system would. */
    protected <T extends Activity> T openNext(Class<T> type) {
        // Takes the intent off the queue, so each started screen is seen once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected Intent nextStarted() {
        // Null when nothing was started since the last take, which some tests assert.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs what is due on the main thread, with a frame's time for layouts and animations. */
    protected static void idle() {
        // 16 ms of main-looper time, about one frame at 60 Hz.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Lets animations such as the drawer's run to their end. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The last dialog shown of the given type. */
    protected static <T extends Dialog> T shown(Class<T> type) {
        idle(); // the dialog's window is laid out and attached
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches newest first and matches the exact class, so shown(Dialog.class) passes over
        // subclasses such as NoticeDialog.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).getClass() == type) return type.cast(dialogs.get(i));
        }
        return null;
    }

    /**
     * Checks first, then sleeps 10 ms and idles between checks so results posted from other
     * threads reach the main thread; fails after 20 s of wall time.
     */
    protected static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    protected static void awaitToast(String text) {
        // Compares only the latest toast, so a matching toast followed by another never satisfies
        // it.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(View view) {
        // Idles after the click so what it posted runs before the next assertion.
        view.performClick();
        idle();
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen as a user does, with the code the stand-in sent. */
    protected void logIn(String phone) {
        // Needs server.codeFor to return the code sent to this phone, and returns once the login
        // screen finishes.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_et_phone, phone);
        click(login.findViewById(R.id.login_btn_send_code));
        awaitToast("验证码发送成功");
        type(login, R.id.login_et_code, server.codeFor(phone));
        click(login.findViewById(R.id.login_btn_login));
        await("login", login::isFinishing);
    }

    /** A view of the item at the position in a list. */
    protected static View item(RecyclerView list, int position, int id) {
        // The row must be laid out, since findViewHolderForAdapterPosition gives null for rows not
        // bound.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A real PNG file of the given size in the app's cache, standing for a photo. */
    protected File photo(String name, int width, int height) throws IOException {
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Depth-first with the root checked first, returning the first match in child order or null.
     */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
