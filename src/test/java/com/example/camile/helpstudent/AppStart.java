/*
 * Finds the launcher activity through the package manager's launch intent, opens it through
 * AppTestBase, and hands the first started intent that names a component on to MainActivity; a
 * wall-clock idle loop then gives image loads time before the window is drawn.
 */
package com.example.camile.helpstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.camile.helpstudent.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: it asserts nothing and the test run leaves it out. It
 * starts the app as a phone's launcher does against the stand-in server, lets the splash run on to
 * the home screen, prints the texts on it and writes target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        open(launcher, launch);
        // A full second of main-looper time lets the launcher screen's timed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next;
        // Intents without a component are skipped, so only an explicit screen start ends the loop.
        do {
            await("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
            next = nextStarted();
        } while (next.getComponent() == null);
        MainActivity main = open(MainActivity.class, next);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        await("the orders", () -> list.getAdapter().getItemCount() > 0);
        long end = System.currentTimeMillis() + 5000; // the pictures load meanwhile
        // Loops on the wall clock, not looper time, so work on other threads gets real time to
        // finish.
        while (System.currentTimeMillis() < end) {
            idle();
        }

        View screen = main.getWindow().getDecorView();
        System.out.println("Home screen of " + main.getClass().getSimpleName() + ":");
        printTexts(screen);
        // Drawn at the window's laid-out size; NATIVE graphics mode makes the canvas render real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * A view that isn't VISIBLE is skipped with its whole subtree; a non-empty TextView prints
     * only if part of it lies on screen.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
