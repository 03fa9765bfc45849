/*
 * Lets a member change their PIN from three fields: the current PIN, the new PIN and the new PIN
 * repeated. The button's ChangePinCodeClickListener shows the loading dialog and sends the request
 * with this activity as the listener, and both onResponse and onError dismiss that dialog. Only a
 * response with a null message counts as success; its dialog then sets RESULT_OK and finishes the
 * activity. Errors and replies that carry a message clear all fields and show a toast. The back
 * and icon views in the custom action bar cancel the screen.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseUpdateMemberProfile;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.util.ErrorDialogUtil;

public class ActTHYChangePinCode extends THYBaseFragmentActivity implements MTSBaseRequest.MTSErrorListener, MTSBaseRequest.MTSResponseListener{
	
	/**
	 * Package-private so that ChangePinCodeClickListener can read and clear these fields and show
	 * loadingDialog.
	 */
	LabeledEditText 	pinCodeField,
						newPinCodeField, 
						repeatPinCodeField;

	DialogLoading loadingDialog;
	private MTSTextView changePinCodeButton;

	private View.OnClickListener backClickListener = new ChangePinCodeBackClickListener(this);


	@Override
	public final void onResponse(Object response) {
		THYResponseUpdateMemberProfile changePinCodeResponse = (THYResponseUpdateMemberProfile)response;
		loadingDialog.dismiss();
		
		// A reply that carries a message is shown as a toast and the form is reset; only a null
		// message leads to the success dialog.
		if(changePinCodeResponse.message != null) {
			clearFields();
			Toast.makeText(this, changePinCodeResponse.message, Toast.LENGTH_SHORT).show();
		} else {
			ErrorDialogUtil.showErrorDialogWithListener(
					this,
					getString(R.string.your_pin_code_changed),
					new PinCodeChangedDialogClickListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_act_change_pin_code);
		
		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.layout_actionbar_ms_pin_code);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		((ImageView)actionBar.getCustomView().findViewById(R.id.actionbar_back)).setOnClickListener(backClickListener);
		((ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_icon)).setOnClickListener(backClickListener);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_background_gradient));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		
		// Created once here and shown by the click listener, so it must exist before the button
		// can send a request.
		loadingDialog = new DialogLoading(this, null);
		
		pinCodeField 		= (LabeledEditText)findViewById(R.id.pin_code);
		newPinCodeField 	= (LabeledEditText)findViewById(R.id.new_pin_code);
		repeatPinCodeField 	= (LabeledEditText)findViewById(R.id.new_pin_code_repeat);
		changePinCodeButton = (MTSTextView)findViewById(R.id.profile_change_pin_code);
		
		changePinCodeButton.setOnClickListener(new ChangePinCodeClickListener(this));
	}

	@Override
	public final void onError(MTSError error) {
		loadingDialog.dismiss();
		Toast.makeText(this, error.toString(), Toast.LENGTH_SHORT).show();
		// The current PIN is cleared here too, unlike on a mismatch between the two new-PIN
		// fields.
		clearFields();
	}
	
	private void clearFields() {
		pinCodeField.setText("");
		newPinCodeField.setText("");
		repeatPinCodeField.setText("");
	}
	
	

}
