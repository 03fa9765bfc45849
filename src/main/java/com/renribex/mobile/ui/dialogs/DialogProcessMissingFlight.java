/*
 * Non-cancelable success dialog that shows the caller's message and, on OK or back, dismisses
 * itself and finishes the activity that opened it. The context must therefore be an Activity, or
 * the cast on exit throws ClassCastException.
 */
package com.renribex.mobile.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renribex.mobile.R;

public class DialogProcessMissingFlight extends DialogTHYFullscreenAnimated implements View.OnClickListener {

    private String message;

    private TextView messageView;

    private Context context;

    /**
     * Sets the layout before the public constructor looks up its views.
     */
    private DialogProcessMissingFlight(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.layout_dialog_missing_flight_process);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * @param message text shown as the success message
     */
    public DialogProcessMissingFlight(Context context, String message) {
        this(context);
        this.message = message;
        findViewById(R.id.btn_ok).setOnClickListener(this);
        messageView = (TextView) findViewById(R.id.tv_success_message);
        messageView.setText(this.message);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.btn_ok:
                dismiss();
                ((Activity) context).finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base handler does nothing on a non-cancelable dialog, so the dismiss and finish here
        // are what close it.
        super.onBackPressed();
        dismiss();
        ((Activity) context).finish();
    }
}
