/*
 * Binds a member's recent activities to list rows showing date, definition and a miles figure.
 * Whether a row shows flight details with status miles, or only bonus miles, is decided by parsing
 * both miles strings as integers; rows are recycled through a tagged view holder.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYMemberActivity;

import java.util.ArrayList;

public class THYLastActivitiesAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<THYMemberActivity> activities;
	private final LayoutInflater inflater;

	public THYLastActivitiesAdapter(Context context, ArrayList<THYMemberActivity> activities) {
		this.context = context;
		this.activities = activities;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This new holder is used only when a row is inflated; for a recycled row it is replaced
		// by the tagged one.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_last_activities_item, parent, false);
			holder.routeText = (MTSTextView)convertView.findViewById(R.id.tv_route);
			holder.flightDateText = (MTSTextView)convertView.findViewById(R.id.tv_flight_date);
			holder.flightNumberText = (MTSTextView)convertView.findViewById(R.id.tv_flight_number);
			holder.flightClassText = (MTSTextView)convertView.findViewById(R.id.tv_flight_class);
			holder.statusLabel = (MTSTextView)convertView.findViewById(R.id.tv_statu_label);
			holder.statusValue = (MTSTextView)convertView.findViewById(R.id.tv_statu_value);
			holder.flightInfoContainer = (LinearLayout)convertView.findViewById(R.id.flight_info_container);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		THYMemberActivity info = (THYMemberActivity)getItem(position);
		holder.flightDateText.setText(info.getActivityDate());
		holder.routeText.setText(info.getDefinition());
		// Both miles strings must parse as integers or parseInt throws. With bonus 500 and status
		// 0 this block is skipped and the bonus block below shows 500; with both 0 this block
		// runs, then the bonus block overrides it to show 0.
		if (Integer.parseInt(info.getBonusMiles()) == 0 || Integer.parseInt(info.getStatusMiles()) != 0) {
			holder.flightInfoContainer.setVisibility(View.VISIBLE);
			holder.statusLabel.setText(context.getString(R.string.ms_status_miles));
			holder.statusValue.setText(info.getStatusMiles());
			holder.flightNumberText.setText(info.getFlightNumber());
			holder.flightClassText.setText(Html.fromHtml(String.format(context.getString(R.string.ms_class), info.getClassCode())));
		}

		// Hides the flight details of a recycled row; when neither count is zero, the status
		// layout set above is what shows.
		if (Integer.parseInt(info.getStatusMiles()) == 0) {
			holder.flightInfoContainer.setVisibility(View.GONE);
			holder.statusLabel.setText(context.getString(R.string.ms_bonus_miles));
			holder.statusValue.setText(info.getBonusMiles());
		}

		return convertView;
	}

	protected static class ViewHolder {
		protected MTSTextView routeText;
		protected MTSTextView flightDateText;
		protected MTSTextView flightNumberText;
		protected MTSTextView flightClassText;
		protected MTSTextView statusLabel;
		protected MTSTextView statusValue;
		protected LinearLayout flightInfoContainer;
	}
}
