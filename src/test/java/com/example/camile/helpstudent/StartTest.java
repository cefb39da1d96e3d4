/*
 * Starts the app through the manifest's launch intent and follows it from the splash screen to the
 * home screen against the StandInServer. A first launch asks for permissions, then opens home with
 * the server's version and ad data; a later launch with the server stopped shows a network toast
 * and retries only after a delay. Both advance the main looper's clock by hand, because the splash
 * screen's steps wait on it.
 */
package com.example.camile.helpstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.example.camile.helpstudent.bean.response.version.VersionAndAdRes;
import com.example.camile.helpstudent.config.MyApplication;
import com.example.camile.helpstudent.server.StandInServer;
import com.example.camile.helpstudent.ui.activity.MainActivity;
import com.example.camile.helpstudent.ui.activity.SplashActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start, from the Application and the launcher activity to the home screen. */
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchAsksPermissionsThenOpensHomeWithServerData() throws Exception {
        assertTrue(app instanceof MyApplication);
        // The launcher is resolved from the manifest rather than named, so the test fails if
        // another activity becomes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        assertEquals(SplashActivity.class, launcher);
        Activity splash = open(launcher, launch);

        assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));
        // The permission request is recorded as a started intent; taking it here leaves the home
        // screen as the next started activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await("home screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());

        MainActivity main = openNext(MainActivity.class);
        VersionAndAdRes data = (VersionAndAdRes) main.getIntent().getBundleExtra("bundle").getSerializable("versionAndAd");
        assertEquals(2, data.getAdvertisement().size());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        await("orders", () -> list.getAdapter().getItemCount() == StandInServer.PAGE_SIZE);
    }

    @Test
    public void laterLaunchSkipsPermissionsAndRetriesASecondAfterAnError() throws Exception {
        // commit() writes at once, so the flag is set before the splash screen reads it.
        app.getSharedPreferences("app_cache", 0).edit().putBoolean("no_first_launch", true).commit();
        // The port is kept so the server can return at the address the app already uses.
        int port = server.port();
        server.stop();
        Activity splash = open(SplashActivity.class);
        assertEquals(null, shadowOf(splash).getLastRequestedPermission());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitToast("网络未连接，请检查网络设置");
        int failures = ShadowToast.shownToastCount();
        // Thirty passes without moving the clock bring no new toast, so the retry waits on the
        // looper clock rather than running at once.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // no time passes, so no retry is due
            Thread.sleep(10);
        }
        assertEquals(failures, ShadowToast.shownToastCount());
        server = StandInServer.start(port);
        await("home screen after the retry", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertNotNull(nextStarted().getBundleExtra("bundle"));
    }
}
