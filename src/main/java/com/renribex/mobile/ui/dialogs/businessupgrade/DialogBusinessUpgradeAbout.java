/*
 * Shows a fullscreen animated dialog with the bup about layout and binds it through ButterKnife;
 * tapping either the close or the continue button only dismisses it.
 */
package com.renribex.mobile.ui.dialogs.businessupgrade;

import android.content.Context;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.dialogs.DialogTHYFullscreenAnimated;

public class DialogBusinessUpgradeAbout extends DialogTHYFullscreenAnimated {

    public DialogBusinessUpgradeAbout(Context context) {
        super(context);
        setContentView(R.layout.layout_dialog_bup_about);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.bup_button_close, R.id.bup_button_continue})
    public void onClick() {
        dismiss();
    }
}
