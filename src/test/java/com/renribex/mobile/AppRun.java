package com.renribex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.renribex.backend.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs the app under Robolectric against the backend stand-in, as Android would. */
public final class AppRun {

    public static final int PORT = 8091;

    /** This test's requests in flight; an earlier test's queue, still finishing, counts its own. */
    private static AtomicInteger pending = new AtomicInteger();

    private AppRun() {
    }

    /**
     * Starts the backend stand-in and counts the app's requests in flight. Each test is a new
     * process for the app, so the singletons that an earlier test's application filled go first.
     */
    public static BackendStandIn startBackend() throws Exception {
        // Static fields set back to null by name. A renamed class or field makes
        // forName/getDeclaredField throw here.
        for (String singleton : new String[]{"com.renribex.mobile.util.SharedPreferenceUtil.instance",
                "com.renribex.mobile.util.SavedCities.instance", "com.renribex.mobile.util.SavedPorts.instance",
                "com.renribex.mobile.util.SunsetSunriseUtil.response", "com.lorberix.mea.android.utils.MTSKeyStoreUtil.keyCache",
                "org.greenrobot.eventbus.EventBus.defaultInstance"}) {
            int dot = singleton.lastIndexOf('.');
            Field field = Class.forName(singleton.substring(0, dot)).getDeclaredField(singleton.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
        BackendStandIn backend = BackendStandIn.start(PORT);
        final AtomicInteger inFlight = new AtomicInteger();
        // Replaced, not reset: an earlier test's listener keeps counting into its own counter and
        // cannot hold this test's settle up.
        pending = inFlight;
        // Counts only requests queued after this point. Earlier ones never reach this counter.
        MTSNetworkStack.getInstance().getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(com.android.volley.Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    inFlight.incrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    inFlight.decrementAndGet();
                }
            }
        });
        return backend;
    }

    /** Launches the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return open(intent);
    }

    /** Opens the screen that the activity started last, as Android would. */
    public static Activity next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Starts the intent's activity as Android would and runs it until its requests are answered. */
    public static Activity open(Intent intent) throws Exception {
        // Needs an explicit component. An intent without one fails here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        settle();
        return activity;
    }

    /** Runs the main looper until every request has been answered and delivered. */
    public static void settle() throws InterruptedException {
        // A 20 s cap. When it runs out, settle returns without failing and the caller's assertions
        // decide.
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Needs 3 passes in a row with nothing in flight. A request queued by a delivered
            // answer starts the count again.
            quiet = pending.get() == 0 ? quiet + 1 : 0;
            Thread.sleep(20);
        }
        // One more idle so anything posted by the last answer is delivered before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view as a finger would, then settles: it must be shown, enabled and have a size. The
     * tap goes to the nearest clickable view holding it, or to the list whose row holds it.
     */
    public static void tap(View view) throws InterruptedException {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("not shown with a size, can't be tapped: " + view);
        }
        // Climbs to the nearest clickable ancestor, but stops at a list row, since rows take
        // clicks through their list.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isEnabled()) {
            throw new AssertionError("disabled, can't be tapped: " + view);
        }
        // A non-clickable row in an AdapterView: the click goes through the list, as a finger's
        // would.
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (!view.hasOnClickListeners() && readsTouches(view)) {
            // it takes the finger's touches itself: down and up at its centre, then the wait that
            // tells a single tap from a double one
            long now = SystemClock.uptimeMillis();
            // The centre, in the view's own coordinates, as dispatchTouchEvent expects.
            float x = view.getWidth() / 2f;
            float y = view.getHeight() / 2f;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Advances the clock past the double-tap timeout so a gesture detector reports a
            // single tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        } else {
            view.performClick();
        }
        settle();
    }

    /** Whether the view has a touch listener of its own (View keeps it in its listener info). */
    private static boolean readsTouches(View view) {
        try {
            // Private View fields read by name. If they are missing, the tap fails with an
            // AssertionError.
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(view);
            // A view that never had a listener set has no listener info, so it reads no touches.
            if (listeners == null) {
                return false;
            }
            Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
            touch.setAccessible(true);
            return touch.get(listeners) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The current screen's shown text, one view a line. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        // A hidden view is skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window must have been laid out. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; target must already exist.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
