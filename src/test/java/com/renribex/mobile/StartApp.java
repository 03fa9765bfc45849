package com.renribex.mobile;

import android.app.Activity;

import com.renribex.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the backend stand-in starts, the manifest's Application is created, the launcher
 * activity is launched and runs until the start-up requests have been answered; then the screen
 * goes to target/start.png and its text is printed. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = AppRun.startBackend();
        try {
            // Returns once the start-up requests have been answered. The screenshot shows the
            // settled screen.
            Activity activity = AppRun.launch();
            System.out.println("Screen: " + AppRun.screenshot(activity, "start"));
            System.out.println(AppRun.screenText(activity));
        } finally {
            backend.stop();
        }
    }
}
