/*
 * Turns a seat map into list rows, one per seat map row. Each row is drawn by a SeatMapRowView,
 * with edge images on both sides that SeatMapEdgesHelper picks from the row position and the row's
 * left and right sides. Passengers, flight infos, seat wrappers and the selection listener are
 * handed to each row view once, when it is inflated; later binds only swap the row. setSeatMap
 * replaces the map and refreshes the list.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.models.THYPassengerFlightInfo;
import com.renribex.mobile.network.response.seatmap.SeatMap;
import com.renribex.mobile.network.response.seatmap.SeatMapRow;
import com.renribex.mobile.ui.models.PassengerSeatWrapper;
import com.renribex.mobile.ui.views.SeatMapRowView;
import com.renribex.mobile.util.MeasurementUtil;

import java.util.ArrayList;

public class THYSeatAdapter extends BaseAdapter
{

	private LayoutInflater inflater;

	private SeatMap seatMap;

	private ArrayList< THYPassenger > passengers;

	private final ArrayList< THYPassengerFlightInfo > flightInfos;

	private SeatSelectionListener seatSelectionListener;

	/**
	 * Held by reference, so the same SparseArray is shared with the caller and with every row
	 * view.
	 */
	private final SparseArray< PassengerSeatWrapper > seatWrappers;

	public THYSeatAdapter( Context context, SeatSelectionListener seatSelectionListener, SeatMap seatMap,
			ArrayList< THYPassenger > passengers, ArrayList< THYPassengerFlightInfo > flightInfos,
			SparseArray< PassengerSeatWrapper > seatWrappers )
	{
		this.seatMap = seatMap;
		this.passengers = passengers;
		this.flightInfos = flightInfos;
		this.seatSelectionListener = seatSelectionListener;
		this.seatWrappers = seatWrappers;
		inflater = LayoutInflater.from(context);

		new RelativeLayout.LayoutParams(MeasurementUtil.dpToPx(context, 8), RelativeLayout.LayoutParams.MATCH_PARENT);

		BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_checkin_seat_wing);
	}

	@Override
	public int getCount()
	{
		// One list item per seat map row; seatMap must be non-null.
		return seatMap.getSeatMapRows().size();
	}

	@Override
	public Object getItem( int i )
	{
		return getSeatMapRow(i);
	}

	private SeatMapRow getSeatMapRow( int i )
	{
		return seatMap.getSeatMapRows().get(i);
	}

	@Override
	public long getItemId( int i )
	{
		return 0;
	}

	@Override
	public View getView( final int position, View view, ViewGroup parent )
	{
		if( view == null )
		{
			view = inflater.inflate(R.layout.adapter_item_seat_map, parent, false);

			viewHolder = new ViewHolder();

			viewHolder.leftWing = (ImageView) view.findViewById(R.id.v_body_left);
			viewHolder.rightWing = (ImageView) view.findViewById(R.id.v_body_right);
			viewHolder.seatMapRowView = (SeatMapRowView) view.findViewById(R.id.seat_map_row);

			// Done only at inflation; recycled views keep these references and receive just the
			// new row below.
			viewHolder.seatMapRowView.setSeatMap(seatMap, passengers, flightInfos, seatWrappers, seatSelectionListener);

			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) view.getTag();
		}

		ViewHolder holder = viewHolder;
		SeatMapRow seatMapRow = getSeatMapRow(position);

		holder.seatMapRowView.setSeatMapRow(seatMapRow);
		// Edge images depend on the row's position in the map, so they are chosen again on each
		// bind.
		holder.leftWing.setImageResource(SeatMapEdgesHelper.getLeftEdgeDrawable(seatMap, position,
				seatMapRow.getLeftSide()));
		holder.rightWing.setImageResource(SeatMapEdgesHelper.getRightEdgeDrawable(seatMap, position,
				seatMapRow.getRightSide()));

		return view;
	}

	/**
	 * Holder of the row most recently bound; getView overwrites it on each call.
	 */
	private ViewHolder viewHolder;

	private static class ViewHolder
	{

		public SeatMapRowView seatMapRowView;

		public ImageView leftWing;

		public ImageView rightWing;
	}

	public final void setSeatMap( SeatMap seatMap )
	{
		this.seatMap = seatMap;
		// Refreshes all rows so they bind rows from the new map.
		notifyDataSetChanged();
	}
}
