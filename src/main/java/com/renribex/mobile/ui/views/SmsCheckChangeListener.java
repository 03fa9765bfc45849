package com.renribex.mobile.ui.views;

import android.widget.CompoundButton;

/**
 * A listener for sms check event.
 */

class SmsCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    private THYPassengerDetailContentLayout layout;

    SmsCheckChangeListener(THYPassengerDetailContentLayout layout) {
        this.layout = layout;
    }

    /**
     * Notify the content listener of the validation state and show field errors if enabled.
     */

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (layout.contentChangedListener != null) {
            if (layout.validate()) {
                layout.contentChangedListener.onContentChanged(layout, true);
            } else {
                layout.contentChangedListener.onContentChanged(layout, false);
            }
        }

        // Field errors are redrawn only while showErrorUI is set.
        if (layout.showErrorUI) {
            layout.showFieldErrors();
        }
    }
}
