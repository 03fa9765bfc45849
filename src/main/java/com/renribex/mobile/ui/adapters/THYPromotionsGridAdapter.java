/*
 * Binds promotions to grid tiles that show an image loaded from a URL, the arrival city and a
 * formatted price. Each bind registers an image-load observer that fades the image in and, for
 * round-trip prices, reveals an extra icon. It also sets a click listener that opens the promotion
 * detail screen with the promotion attached as a Parcelable.
 */
package com.renribex.mobile.ui.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorberix.android.network.core.MTSNetworkStack;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPromotion;
import com.renribex.mobile.ui.activities.ActTHYPromotionDetail;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.views.THYNetworkImageView;

import java.util.ArrayList;

public class THYPromotionsGridAdapter extends BaseAdapter
{

	private LayoutInflater inflater;

	private ArrayList< THYPromotion > promotions;

	public THYPromotionsGridAdapter( Context context, ArrayList< THYPromotion > promotions )
	{
		this.promotions = promotions;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		new DialogLoading(context);
	}

	@Override
	public int getCount()
	{
		return promotions.size();
	}

	@Override
	public Object getItem( int position )
	{
		return promotions.get(position);
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( final int position, View view, ViewGroup parent )
	{
		// This fresh holder is used only for a new view; a recycled view brings its own holder
		// from the tag.
		ViewHolder holder = new ViewHolder();
		if( view == null )
		{
			view = inflater.inflate(R.layout.layout_promotion_item, null);
			holder.image = (THYNetworkImageView) view.findViewById(R.id.niv_promotion_image);
			holder.arrivalCity = (TextView) view.findViewById(R.id.tv_arrival_city);
			holder.promotionIcon = (ImageView) view.findViewById(R.id.iv_promotion_icon);
			holder.price = (TextView) view.findViewById(R.id.tv_promotion_price);

			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

		final THYPromotion item = (THYPromotion) getItem(position);

		// Hidden on every bind because a recycled tile may still show the icon from an earlier
		// round-trip item.
		holder.promotionIcon.setVisibility(View.GONE);

		// The background stays visible behind the image when the image cannot be loaded.
		holder.image.setBackgroundResource(R.drawable.cannot_load_image);
		holder.image.setImageUrl(item.getImages().getMediumImage(), MTSNetworkStack.getInstance().getImageLoader());

		holder.arrivalCity.setText(item.getArrival().getCity());
		// Price and currency are joined with a space, e.g. 100 and EUR give "100 EUR", and passed
		// as the format argument of the from string.
		holder.price.setText(holder.price.getContext()
				.getString(R.string.from, item.getPrice() + " " + item.getCurrency()));

		final ViewHolder itemHolder = holder;
		// Replaced on each bind, so a recycled tile reacts only to the load for its current item.
		holder.image.setResponseObserver(new THYNetworkImageView.ResponseObserver()
		{
			@Override
			public void onSuccess()
			{
				AnimatorSet anim = new AnimatorSet();

				ObjectAnimator alphaOnOneAnimator = ObjectAnimator.ofFloat(itemHolder.image, View.ALPHA, 0f, 1f);
				alphaOnOneAnimator.setDuration(400);
				anim.play(alphaOnOneAnimator);

				// The icon is made transparent before it is made visible, so it fades in with the
				// image over the same 400 ms instead of appearing at full opacity.
				if( item.getPriceType().equals("roundTrip") )
				{
					ObjectAnimator alphaOnerAnimator =
							ObjectAnimator.ofFloat(itemHolder.promotionIcon, View.ALPHA, 0f, 1f);
					alphaOnerAnimator.setDuration(400);
					anim.play(alphaOnerAnimator).with(alphaOnOneAnimator);
					itemHolder.promotionIcon.setAlpha(0f);
					itemHolder.promotionIcon.setVisibility(View.VISIBLE);
				}
				anim.start();
			}

			@Override
			public void onFailure()
			{
				// No fade on failure: the icon simply appears for round-trip items.
				if( item.getPriceType().equals("roundTrip") )
				{
					itemHolder.promotionIcon.setVisibility(View.VISIBLE);
				}
			}
		});

		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// The item is read again at click time from the position captured at bind.
				// FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing detail screen in the
				// task instead of stacking another one.
				Intent intent = new Intent(v.getContext(), ActTHYPromotionDetail.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("promotionDetail", (THYPromotion) getItem(position));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(bundle);
				v.getContext().startActivity(intent);
			}

		});

		return view;
	}

	static class ViewHolder
	{

		public THYNetworkImageView image;

		public TextView arrivalCity;

		public TextView price;

		public ImageView promotionIcon;
	}

}
