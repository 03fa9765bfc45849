/*
 * Shows a member's security question and sends the typed answer to request a PIN. The member id
 * and question come from the launching intent's extras, and the question is shown as the input's
 * hint. The send button only gets a click listener while the input holds text. A tap shows a
 * loading dialog and calls RequestManager.requestPinWithQuestion. The response and error callbacks
 * each dismiss the dialog and show a toast.
 */
package com.renribex.mobile.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseInfo;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.views.LabeledEditText;

public class ActTHYSecurityQuestion extends ActTHYSlidingMenu implements
		View.OnClickListener {

	private String memberId, question;
	private LabeledEditText securityQuestionInput;
	private View sendDisabledView;
	private Button sendButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_thy_security_question);

		Bundle b = getIntent().getExtras();
		memberId = b.getString("memberId");
		// A missing extra becomes an empty string, so the hint and the request never receive null.
		memberId = memberId != null ? memberId : "";

		question = b.getString("question");
		question = question != null ? question : "";

		securityQuestionInput = (LabeledEditText) findViewById(R.id.security_question);
		securityQuestionInput.setHint(question);
		securityQuestionInput
				.setLabeledEditTextListener(textListener);

		sendButton = (Button) findViewById(R.id.ms_btn_send);
		sendDisabledView = findViewById(R.id.ms_btn_send_disabled);
		// The field starts empty, so sending starts disabled; only textListener turns it on.
		disableSendButton();
	}

	private LabeledEditText.LabeledEditTextListener textListener = new LabeledEditText.LabeledEditTextListener() {

		@Override
		public void onTextChanged(View v, Editable text) {
			// Any non-empty text enables sending, including text made only of spaces.
			if (text.toString().equals("")) {
				disableSendButton();
			} else {
				enableSendButton();
			}
		}
		
		@Override
		public void onCleared() {
		}
	};

	// The disabled overlay covers the send button while no answer is entered.
	final void enableSendButton() {
		sendButton.setOnClickListener(this);
		sendDisabledView.setVisibility(View.GONE);
	}

	/**
	 * Clearing the listener makes taps on the button do nothing, on top of the overlay becoming
	 * visible.
	 */
	final void disableSendButton() {
		sendButton.setOnClickListener(null);
		sendDisabledView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ms_btn_send:
			final DialogLoading loading = new DialogLoading(this);
			loading.show();
			// Both callbacks close the same loading dialog, so each path must dismiss it or it
			// stays on screen.
			RequestManager.requestPinWithQuestion(memberId,
					securityQuestionInput.getText().toString(), this,
					new MTSBaseRequest.MTSResponseListener() {
						@Override
						public void onResponse(Object response) {
							THYResponseInfo info = (THYResponseInfo) response;
							loading.dismiss();
							// A non-null message is preferred and shown as a long toast; otherwise
							// info is shown as a short one.
							if (info.message != null)
								Toast.makeText(ActTHYSecurityQuestion.this,
										info.message, Toast.LENGTH_LONG).show();
							else
								Toast.makeText(ActTHYSecurityQuestion.this,
										info.info, Toast.LENGTH_SHORT).show();
						}
					}, new MTSBaseRequest.MTSErrorListener() {

						@Override
						public void onError(MTSError error) {
							loading.dismiss();
							Toast.makeText(ActTHYSecurityQuestion.this,
									error.message, Toast.LENGTH_SHORT).show();								
						}
					}, getLocalClassName());
			break;
		default:
			break;
		}
	}

}
