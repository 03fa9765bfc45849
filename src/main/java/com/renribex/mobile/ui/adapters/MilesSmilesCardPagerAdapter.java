/*
 * Pager with two fixed pages for a membership card: page 0 shows the card face and page 1 shows a
 * QR code. The QR bitmap is built once, in the constructor, and only when the info has no error
 * message. In offline mode page 0 adds nothing, and the QR is shown only while the offline
 * duration has not expired. When online and the info carries an error, the QR page shows that
 * message and a refresh button that calls the registered QrCardErrorListener.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.renribex.mobile.R;
import com.renribex.mobile.models.MilesAndSmilesCardType;
import com.renribex.mobile.models.THYFfpInfo;
import com.renribex.mobile.ui.views.THYTextView;
import com.renribex.mobile.util.BitmapUtil;
import com.renribex.mobile.util.FfpHelper;

public class MilesSmilesCardPagerAdapter extends PagerAdapter implements View.OnClickListener
{

	private THYFfpInfo		ffpInfo;
	private Bitmap			qrBitmap;
	private boolean			offlineMode;
	private LayoutInflater	inflater;
	/**
	 * True when the error message is empty; it decides both whether qrBitmap is built and whether
	 * it is shown.
	 */
	private boolean				hasQrData;

	public MilesSmilesCardPagerAdapter(Context context, THYFfpInfo ffpInfo)
	{
		this(context, ffpInfo, false);
	}

	public MilesSmilesCardPagerAdapter(Context context, THYFfpInfo ffpInfo, boolean offlineMode)
	{
		this.ffpInfo = ffpInfo;
		this.offlineMode = offlineMode;
		inflater = LayoutInflater.from(context);
		hasQrData = TextUtils.isEmpty(ffpInfo.getErrorMessage());
		if (hasQrData) {
			qrBitmap = BitmapUtil.createQrBitmap(ffpInfo.getQrData());
		}
	}

	@Override
	public int getCount()
	{
		// Always two pages, even in offline mode, where page 0 yields a null object.
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		// Each page's key object is the view itself, as returned by instantiateItem.
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int page)
	{
		View card = null;
		switch (page)
		{
			case 0:
				// In offline mode nothing is inflated or added, and card stays null.
				if (!offlineMode)
				{
					// valueOf on the card type below throws IllegalArgumentException when the
					// string matches no MilesAndSmilesCardType constant.
					card = inflater.inflate(R.layout.miles_smiles_card, container, false);
					((ImageView) ButterKnife.findById(card, R.id.miles_smiles_card_image)).setImageResource(MilesAndSmilesCardType.valueOf(ffpInfo.getCardType()).getCardImageResId());
					((THYTextView) ButterKnife.findById(card, R.id.miles_smiles_card_name)).setText(ffpInfo.getFirstName() + " " + ffpInfo.getLastName());
					((THYTextView) ButterKnife.findById(card, R.id.miles_smiles_card_tk_number)).setText(ffpInfo.getMemberId());
					// The expiry view is touched only when a date exists; otherwise it keeps its
					// visibility from the layout.
					if (!TextUtils.isEmpty(ffpInfo.getCardExpireDate()))
					{
						THYTextView tvExpiryDate = ButterKnife.findById(card, R.id.miles_smiles_card_expiry);
						tvExpiryDate.setVisibility(View.VISIBLE);
						tvExpiryDate.setText(ffpInfo.getCardExpireDate());
					}
					container.addView(card);
				}
				break;
			case 1:
				card = inflater.inflate(R.layout.miles_smiles_card_qr, container, false);
				card.setTag("viewFfpQrCode");
				ImageView qrImageView = ButterKnife.findById(card, R.id.miles_smiles_qr_image);
				THYTextView errorTextView = ButterKnife.findById(card, R.id.miles_smiles_qr_text_error);
				if (offlineMode)
				{
					ButterKnife.findById(card, R.id.miles_smiles_qr_arrow_left).setVisibility(View.VISIBLE);
					// Offline, the QR needs both an unexpired offline duration and QR data;
					// failing either shows a fixed error string, not the server message, and no
					// refresh button.
					if (!FfpHelper.isOfflineDurationExpired(ffpInfo.getQrOfflineDuration()) && hasQrData)
					{
						qrImageView.setImageBitmap(qrBitmap);
					}
					else
					{
						qrImageView.setVisibility(View.GONE);
						errorTextView.setText(R.string.ms_error_qr);
						errorTextView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					// Online, the QR hides only when an error message exists; that message is
					// shown with the refresh button.
					if (hasQrData)
						qrImageView.setImageBitmap(qrBitmap);
					else
					{
						qrImageView.setVisibility(View.GONE);
						errorTextView.setText(ffpInfo.getErrorMessage());
						errorTextView.setVisibility(View.VISIBLE);
						Button refresh = ButterKnife.findById(card, R.id.miles_smiles_qr_button_refresh);
						// Clicks reach onClick, which forwards to errorListener.
						refresh.setOnClickListener(this);
						refresh.setVisibility(View.VISIBLE);
					}
				}
				container.addView(card);
				break;
			default:
				// Only reached for positions beyond the two pages that getCount reports.
				return super.instantiateItem(container, page);
		}
		return card;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// object is the view that instantiateItem added to the container.
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v)
	{
		// Requires setQrCardErrorListener to have been called before the refresh button is
		// clicked, since errorListener is otherwise null.
		errorListener.onRefresh();
	}

	public interface QrCardErrorListener
	{

		void onRefresh();
	}
	private QrCardErrorListener errorListener;

	public final void setQrCardErrorListener(QrCardErrorListener errorListener)
	{
		this.errorListener = errorListener;
	}
}
