/*
 * Shows a full-screen dialog with the given redeemable and required miles strings and two buttons.
 * One button hands control back to the caller through the listener for a regular purchase, and the
 * other only closes the dialog. Both buttons share one onClick, which tells them apart by view id.
 */
package com.renribex.mobile.ui.dialogs.milesandsmiles;

import android.content.Context;
import android.view.View;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.dialogs.DialogTHYFullscreenAnimated;

public class DialogTHYAwardTicket extends DialogTHYFullscreenAnimated implements
		View.OnClickListener {

	private AwardTicketDialogListener listener;
	private MTSTextView purchaseRegularlyButton;
	private MTSTextView okButton;
	private MTSTextView redeemableMilesView;
	private MTSTextView requiredMilesView;
	private String redeemableMiles;
	private String requiredMiles;

	/**
	 * Called only when the regular-purchase button is tapped, just before the dialog dismisses
	 * itself.
	 */
	public interface AwardTicketDialogListener {
		public void onPurchaseRegularly();
	}

	public DialogTHYAwardTicket(Context context, String requiredMiles,
			String redeemableMiles, AwardTicketDialogListener listener) {
		super(context);
		// The layout has to be set before any findViewById call below, or those lookups would find
		// no views.
		setContentView(R.layout.layout_award_ticket_dialog);
		this.redeemableMiles = redeemableMiles;
		this.requiredMiles = requiredMiles;
		this.listener = listener;

		purchaseRegularlyButton = (MTSTextView) findViewById(R.id.purchase_regularly_button);
		purchaseRegularlyButton.setClickable(true);
		purchaseRegularlyButton.setOnClickListener(this);

		okButton = (MTSTextView) findViewById(R.id.ok_button);
		okButton.setClickable(true);
		okButton.setOnClickListener(this);

		redeemableMilesView = (MTSTextView) findViewById(R.id.redeemable_miles);
		redeemableMilesView.setText(this.redeemableMiles);
		requiredMilesView = (MTSTextView) findViewById(R.id.required_miles);
		requiredMilesView.setText(this.requiredMiles);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.purchase_regularly_button:
			// A null listener is allowed; the dialog still closes.
			if (listener != null) {
				listener.onPurchaseRegularly();
			}
			dismiss();
			break;
		case R.id.ok_button:
			dismiss();
			break;
		default:
			break;
		}
	}
}
