// The host's part of a start (stand-in for a device that launches the app): starts the
// stand-in server, launches StartActivity under Robolectric, lets the splash's timer fire,
// follows the activities started (tapping through the first-launch guide as a user would)
// to MainActivity, prints the texts the screen shows and saves a picture of it under target/.
package com.elveza.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.GuideActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;

public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            com.elveza.server.ApiServer.start();
            Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            while (!(activity instanceof MainActivity)) {
                Intent next = waitForNextStarted(activity);
                System.out.println("started: " + next.getComponent().getClassName());
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                if (activity instanceof GuideActivity) {
                    activity.findViewById(R.id.guide_enter).performClick();
                }
            }
            // let the screen's first answers from the server arrive, as a device shows them a moment later
            for (int i = 0; i < 30; i++) {
                Shadows.shadowOf(getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            printTexts(root);
            File png = new File("target/start.png");
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        }

        private static Intent waitForNextStarted(Activity activity) throws InterruptedException {
            for (int i = 0; i < 100; i++) {
                Shadows.shadowOf(getMainLooper()).idle();
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
                Thread.sleep(100);
            }
            throw new IllegalStateException(activity.getClass().getSimpleName() + " started no screen");
        }

        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
