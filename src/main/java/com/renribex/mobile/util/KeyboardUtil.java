package com.renribex.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorberix.mea.android.utils.MTSKeyboardUtil;

public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    /**
     * Hides the soft keyboard from the activity's focused view; no-op when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        MTSKeyboardUtil.hideKeyboard(activity);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A detached view has no window token, and then nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the view and shows the keyboard for it; a wrapper view hands focus to its input
     * child, which then gets the keyboard.
     */
    public static void showKeyboard(Context context, View view) {
        // Focus is requested first so findFocus can find the child that actually took it.
        view.requestFocus();
        View focused = view.findFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focused != null ? focused : view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard through the window itself, so it also works when no view has focus.
     */
    public static void closeKeyboard(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
