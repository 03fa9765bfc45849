/*
 * Builds a fullscreen dialog that lists every segment of a flight as its own row, under a header
 * with the route's first and last airport codes, the first departure date and the total duration.
 * Subclasses supply the segments, the promotion flag and the total duration through three abstract
 * getters. The base constructor only stores the fare-label flag, so a subclass must set its own
 * fields before calling bindContent. createSegmentView is static and public, so the other dialogs
 * in this package also use it to inflate their segment rows.
 */
package com.renribex.mobile.ui.dialogs.flight;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYAirportInfo;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.ui.dialogs.DialogTHYFullscreenAnimated;
import com.renribex.mobile.ui.dialogs.DialogTHYTransfer;
import com.renribex.mobile.ui.views.StopoverView;
import com.renribex.mobile.util.CabinType;
import com.renribex.mobile.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Base dialog that lists the segments of a flight.
 */
public abstract class BaseDialogFlightInfo extends DialogTHYFullscreenAnimated {

    private static final String TAG = BaseDialogFlightInfo.class.getSimpleName();
	/**
	 * Passed to createSegmentView for every row. When false, no row gets the promotion or flexible
	 * fare label, whatever the cabin.
	 */
	private boolean showFareLabel;

	public BaseDialogFlightInfo(Context context,boolean showFareLabel) {
        super(context);
        this.showFareLabel = showFareLabel;
    }
	
	/**
	 * Must run after the subclass has set the fields its getters read, or they return null. The
	 * segment list must be non-empty, since get(0) and get(size - 1) throw on an empty list. The
	 * total duration must be a whole-number string, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	protected final void bindContent(){
		this.setContentView(R.layout.layout_dialog_flight_info);
        ImageView cancel = (ImageView) this.findViewById(R.id.iv_button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        
        LinearLayout outboundFlightContainer = (LinearLayout) this.findViewById(R.id.fs_outbound_flights_container);
        // Clears any rows already in the container, so rows are not doubled if content is bound
        // again.
        outboundFlightContainer.removeAllViews();
        for(int i=0;i<getSegments().size();i++){
            THYFlightDetails segment = getSegments().get(i);
            // The loop index becomes the row position, which createSegmentView uses to number a
            // stop as position + 1.
            outboundFlightContainer.addView(createSegmentView(getContext(), segment,i,isPromotion(),showFareLabel,MTSNetworkStack.getInstance().getImageLoader()));
        }
        
        // These dialogs have no select action, so the button from the shared layout is hidden.
        this.findViewById(R.id.tv_flight_info_select_flight_button).setVisibility(View.GONE);
        
        ((MTSTextView)this.findViewById(R.id.tv_flight_info_code)).setText(getSegments().get(0).getDepartureAirportCode() + " - " 
                + getSegments().get(getSegments().size()-1).getArrivalAirportCode());
        
        ((MTSTextView)this.findViewById(R.id.tv_flight_outbound_date)).setText(reformatDate(getSegments().get(0).getDepartureDate()));
        
        ((MTSTextView)this.findViewById(R.id.tv_flight_detail_duration)).setText(DateUtil.formatDuration(getContext(),Integer.parseInt(getTotalDuration())));
	}
	
	protected abstract boolean isPromotion();
	protected abstract ArrayList<THYFlightDetails> getSegments();
	protected abstract String getTotalDuration();

	/**
	 * Inflates one segment row and fills it with the airline logo, name and flight number, cabin
	 * and fare text, both airports, times, dates, day difference, stop info and transfer info.
	 * position only numbers the stop label. ispromotion chooses between the promotion and flexible
	 * fare strings. The segment's duration must be numeric, and so must its stop time when that is
	 * non-null.
	 */
	public static View createSegmentView(final Context context,THYFlightDetails  segment,int position,boolean ispromotion,boolean showFareLabel,ImageLoader imageLoader){
	 
	        View flightDetailView = LayoutInflater.from(context).inflate(R.layout.layout_view_flight_info, null);

	        ((NetworkImageView)flightDetailView.findViewById(R.id.iv_flight_detail_airline_logo)).setImageUrl(segment.getAirline().getLogoUrl(), imageLoader);

	        ((MTSTextView)flightDetailView.findViewById(R.id.tv_flight_info_airline_name)).setText(segment.getAirline().getAirlineName()
	                + " " + segment.getFlightNumber());
	        MTSTextView descriptionTextView = (MTSTextView) flightDetailView.findViewById(R.id.tv_flight_info_desc);

	        // The cabin is lower-cased before it is compared with the BUSINESS value, so business
	        // cabins never get a fare label. A null cabin throws here. For example, an economy
	        // cabin with promotion set and fare code "X" shows "<cabin>, <promotion string>, X".
	        if (!CabinType.BUSINESS.getValue().equals(segment.getCabin().toLowerCase()) && showFareLabel) {
	            String fareLabel = ispromotion ? context.getString(R.string.promotion) : context.getString(R.string.flexible);
	            descriptionTextView.setText(segment.getCabin() + ", " + fareLabel + ", " + segment.getFareCode());
	        }

	        else {
	            // Used for business cabins, or when showFareLabel is false. The fare code is added
	            // only when it is non-empty: "<cabin>, Y" with code "Y", or just "<cabin>" with
	            // none.
	            descriptionTextView.setText(segment.getCabin() + (TextUtils.isEmpty(segment.getFareCode()) ? "" : ", " + segment.getFareCode()));
	        }

	        ((MTSTextView)flightDetailView.findViewById(R.id.tv_flight_info_detail_departure_airport_code)).setText(segment.getDepartureAirportCode());
	        ((MTSTextView)flightDetailView.findViewById(R.id.tv_flight_info_detail_departure_airport_name)).setText(segment.getDepartureAirportName());

	        ((MTSTextView)flightDetailView.findViewById(R.id.tv_flight_info_detail_arrival_airport)).setText(segment.getArrivalAirportName());
	        ((MTSTextView)flightDetailView.findViewById(R.id.tv_flight_info_detail_arrival_code)).setText(segment.getArrivalAirportCode());

	        ((MTSTextView)flightDetailView.findViewById(R.id.tv_flight_info_detail_departure_time)).setText(segment.getDepartureTime());
	        ((MTSTextView)flightDetailView.findViewById(R.id.tv_flight_info_detail_arrival_time)).setText(segment.getArrivalTime());

	        ((MTSTextView)flightDetailView.findViewById(R.id.tv_flight_info_detail_departure_date)).setText(DateUtil.reformatDate(context.getResources().getString(R.string.thy_flight_summary_date_format), context.getResources().getString(R.string.thy_default_date_format), segment.getDepartureDate()));
	        ((MTSTextView)flightDetailView.findViewById(R.id.tv_flight_info_detail_arrival_date)).setText(DateUtil.reformatDate(context.getResources().getString(R.string.thy_flight_summary_date_format), context.getResources().getString(R.string.thy_default_date_format), segment.getArrivalDate()));

	        StopoverView stopView = (StopoverView)flightDetailView.findViewById(R.id.fl_detail_stopover);
	        // The segment duration string is parsed as an int, so a non-numeric value throws
	        // before the row is returned.
	        stopView.populateStopsAlternating(0, Integer.parseInt(segment.getDuration()));
	        stopView.hideStopOverText();
	        // The day-difference label is made visible only for a positive difference. Otherwise
	        // it keeps its layout visibility.
	        if (segment.getDayDifference() > 0) {
	            MTSTextView dayDiffTextView = ((MTSTextView)flightDetailView.findViewById(R.id.tv_flight_info_detail_day_difference));
	            dayDiffTextView.setText(String.format(context.getString(R.string.day_difference), segment.getDayDifference()));
	            dayDiffTextView.setVisibility(View.VISIBLE);
	        }

	        // A null stop time counts as zero, meaning no stop. For example, "90" gives 90, which
	        // is formatted by DateUtil.formatDuration, and a row at index 0 is labelled stop 1.
	        int stopMinutes = segment.getStopTimeAfterArrival() == null ? 0 : Integer.parseInt(segment.getStopTimeAfterArrival());
	        
	        if(stopMinutes > 0){
	        	((MTSTextView)flightDetailView.findViewById(R.id.stop_text)).setText(String.format(context.getString(R.string.stop_label), position+1));
	        	((MTSTextView)flightDetailView.findViewById(R.id.tv_stop_info_duration)).setText(DateUtil.formatDuration(context, stopMinutes));
	        	((MTSTextView)flightDetailView.findViewById(R.id.tv_stop_info_location)).setText(String.format(context.getString(R.string.stop_location_city_country),segment.getArrivalCityName(),segment.getArrivalCountryName()));
	        	((RelativeLayout)flightDetailView.findViewById(R.id.stop_info_container)).setVisibility(View.VISIBLE);
	        }
	        
	        LinearLayout transferLayout = (LinearLayout)flightDetailView.findViewById(R.id.transfer_layout);
	        // Declared final because the click listener below captures it.
	        final THYAirportInfo airportInfo = segment.getAirportInfo(); 
	        if(airportInfo != null){
	        	transferLayout.setVisibility(View.VISIBLE);
	        	transferLayout.setClickable(true);
	        	transferLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						new DialogTHYTransfer(context, airportInfo.getHeader(), airportInfo.getText()).show();
					}
				});
	        	((MTSTextView) ButterKnife.findById(transferLayout, R.id.tv_transfer_info)).setText(airportInfo.getInfoDesc());
	        }
	        else{
	        	// Hidden when the segment has no airport info, so no transfer row or click target
	        	// appears.
	        	transferLayout.setVisibility(View.GONE);
	        }

	        return flightDetailView;
	    }
	
	/**
	 * Parses a dd.MM.yyyy string and re-formats it as "dd MMM, EEE". Month and weekday names
	 * follow the default locale. If parsing fails, the input string is returned unchanged.
	 */
	private String reformatDate(String date){

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM, EEE");

        String outboundDate = date;

        try {
            outboundDate = sdf2.format(sdf.parse(date));
        } catch (ParseException e) {
            e.getMessage();
        }
        return outboundDate;
    }
}
