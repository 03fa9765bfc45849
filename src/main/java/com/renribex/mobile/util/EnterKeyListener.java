package com.renribex.mobile.util;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener that reacts only to the Enter key being pressed down; every other key event is
 * left to the view.
 */
public abstract class EnterKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN reacts, so one press fires once and not again on key up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            return onEnterPressed();
        }
        // false leaves all other keys to the view.
        return false;
    }

    /**
     * @return true when the Enter press is consumed
     */
    public abstract boolean onEnterPressed();
}
