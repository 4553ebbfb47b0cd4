/*
 * Drives the app under Robolectric. Setup starts ContentServer and points the JVM http proxy at
 * its port. The test then builds SplashActivity, idles the main looper until each activity starts
 * the next, builds that one from its intent, taps a btnOK view where one exists, and stops at
 * MainActivity. After five seconds of idling it prints the visible texts by depth, draws the
 * window to target/start.png and stops the server.
 */
package com.pelrinor.shouyouhelper.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.MainActivity;
import com.pelrinor.shouyouhelper.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.server.ContentServer;

/**
 * The start command (README): plays the host's part. It starts the content-server stand-in, points the JVM proxy
 * at it, lets Robolectric create the application and start SplashActivity as Android would, follows the activities
 * the app itself starts until MainActivity, lets the requests finish, then prints the texts on the screen and
 * writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    private static ContentServer server;

    /** Before Robolectric creates the application, whose start-up requests go to the stand-in too. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (!(activity instanceof MainActivity)) {
            Intent next = waitForNextActivity(activity);
            System.out.println("== " + activity.getClass().getSimpleName() + " starts " + next.getComponent().getShortClassName());
            activity = Robolectric.buildActivity(loadActivity(next), next).setup().get();
            if (!(activity instanceof MainActivity)) {
                print(activity.getWindow().getDecorView(), "");
                System.out.println("== the user goes on from " + activity.getClass().getSimpleName());
                followFirstRun(activity);
            }
        }
        settle(5000);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadActivity(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** On a first run the welcome pages end with a button that the user taps. */
    private static void followFirstRun(Activity activity) {
        View ok = activity.findViewById(activity.getResources().getIdentifier("btnOK", "id", activity.getPackageName()));
        if (ok != null) {
            ok.performClick();
        }
    }

    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new IllegalStateException(activity.getClass().getSimpleName() + " started no activity");
    }

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
