package com.dorvomex.sdk.internal.maps.view.poi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.dorvomex.sdk.internal.maps.view.TouchFadeController;

/**
 * Shows the hint {@link #SHOW_DELAY_MS} after it is requested and hides it again {@link #HIDE_DELAY_MS} later.
 */
final class HintAutoHideController extends TouchFadeController implements Handler.Callback {

    /**
     * Both delays are counted from when the show message runs, so the hint is on screen for
     * HIDE_DELAY_MS.
     */
    private static final long SHOW_DELAY_MS = 2000;
    private static final long HIDE_DELAY_MS = 5000;
    private static final int MSG_SHOW = 1;
    private static final int MSG_HIDE = 2;

    /**
     * This flag is static, so after the first hint has been requested or dismissed, every other
     * carousel in the process skips it too.
     */
    private static boolean autoHideEnabled = true;

    /**
     * Messages are handled on the main looper, so the view changes in handleMessage run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    HintAutoHideController(final View hintView) {
        super(hintView, TouchMode.HideOnTouch);
    }

    /**
     * Waits {@link #SHOW_DELAY_MS} before showing the hint. Only the first call has an effect.
     */
    @Override
    public final void show() {
        if (autoHideEnabled) {
            autoHideEnabled = false;
            handler.sendEmptyMessageDelayed(MSG_SHOW, SHOW_DELAY_MS);
        }
    }

    /**
     * Hides the hint and cancels both timers.
     */
    @Override
    public final void hide() {
        // may be called from the super constructor before the handler exists
        if (handler != null) {
            // Dismissing also blocks later show calls, so a hint hidden by a touch never comes
            // back.
            autoHideEnabled = false;
            handler.removeMessages(MSG_SHOW);
            handler.removeMessages(MSG_HIDE);
        }
        super.hide();
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case MSG_SHOW:
                super.show();
                // The hide timer starts only once the hint is really shown.
                handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
                break;
            case MSG_HIDE:
                super.hide();
                break;
            default:
                handled = false;
        }
        return handled;
    }
}
