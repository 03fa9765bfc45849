/*
 * Non-cancelable dialog with two exits. Login opens the login screen carrying the trimmed member
 * id, while OK or back opens the main screen. Every exit dismisses first, then starts the target
 * from the stored context with FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing
 * instance of the target.
 */
package com.renribex.mobile.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.activities.ActTHYLogin;
import com.renribex.mobile.ui.activities.ActTHYMain;

/**
 * Dialog shown to a newly added member, offering to log in or return to the main screen
 */
public class DialogMilesSmilesNewMember extends DialogTHYFullscreenAnimated implements View.OnClickListener {

    private String welcomeMessage;

    private String successMessage;

    private String memberId;

    private TextView welcomeView;

    private TextView successView;

    private Context context;

    /**
     * Private so that the public constructor always supplies the texts and id; it sets the layout
     * first so the later findViewById calls find their views.
     */
    private DialogMilesSmilesNewMember(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.layout_dialog_new_member_added);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public DialogMilesSmilesNewMember(Context context, String welcomeMessage, String successMessage, String memberId) {
        this(context);
        this.welcomeMessage = welcomeMessage;
        this.successMessage = successMessage;
        this.memberId = memberId;
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        welcomeView = (TextView) findViewById(R.id.tv_welcome);
        successView = (TextView) findViewById(R.id.tv_success_message);
        welcomeView.setText(this.welcomeMessage);
        successView.setText(this.successMessage);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.btn_ok:
                context.startActivity(new Intent(context, ActTHYMain.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;

            case R.id.btn_login:
                // substring(2) drops the first two characters of memberId, so "AB123" is sent as
                // "123"; a null id, or one shorter than two characters, throws here.
                context.startActivity(new Intent(context, ActTHYLogin.class).putExtra("member_id", memberId.substring(2)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With setCancelable(false) the base handler does not cancel the dialog, so the explicit
        // dismiss below is what closes it.
        super.onBackPressed();
        dismiss();
        context.startActivity(new Intent(context, ActTHYMain.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
