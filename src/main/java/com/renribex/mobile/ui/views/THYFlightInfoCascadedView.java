/*
 * Row view that renders one THYFlightBookingItem. Every constructor inflates the layout and looks
 * up the child views. setFlightInfo then fills in the airline name followed by the joined flight
 * numbers, the per-segment cabin and fare text, the first segment's departure and the last
 * segment's arrival, the reformatted dates, a stop count, the stopover bar and an optional
 * day-difference label. A details button opens one DialogFlightInfo at a time, which is kept in
 * flightInfoDialog.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightBookingItem;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.ui.dialogs.flight.DialogFlightInfo;
import com.renribex.mobile.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class THYFlightInfoCascadedView extends RelativeLayout {

    private boolean detailed;
    private ImageView airlineLogo;
    private MTSTextView airlineName;
    private MTSTextView description;
    private MTSTextView departureAirportCode;
    private MTSTextView departureAirportName;
    private MTSTextView arrivalAirportName;
    private MTSTextView arrivalAirportCode;
    private MTSTextView departureTime;
    private MTSTextView arrivalTime;
    private MTSTextView departureDate;
    private MTSTextView arrivalDate;
    private StopoverView stopoverView;
    private MTSTextView stopsLabel;
    private MTSTextView dayDifferenceLabel;
    private ImageView detailsButton;
    /**
     * Last dialog opened by the details button; it is checked on each tap so that a second dialog
     * is not opened while one is showing.
     */
    DialogFlightInfo flightInfoDialog;

    public THYFlightInfoCascadedView(Context context) {
        super(context);
        initViews(context);
    }

    public THYFlightInfoCascadedView(Context context, boolean detailed) {
        super(context);
        this.detailed = detailed;
        initViews(context);
    }

    public THYFlightInfoCascadedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public THYFlightInfoCascadedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    //Inflate, find views and assign resources.
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.layout_view_flight_info_cascaded, this);

        airlineLogo = (ImageView) findViewById(R.id.iv_flight_detail_airline_logoo);
        airlineName = (MTSTextView) findViewById(R.id.tv_flight_info_airline_name);
        description = (MTSTextView) findViewById(R.id.tv_flight_info_desc);
        departureAirportCode = (MTSTextView) findViewById(R.id.tv_flight_info_detail_departure_airport_code);
        departureAirportName = (MTSTextView) findViewById(R.id.tv_flight_info_detail_departure_airport_name);
        arrivalAirportName = (MTSTextView) findViewById(R.id.tv_flight_info_detail_arrival_airport);
        arrivalAirportCode = (MTSTextView) findViewById(R.id.tv_flight_info_detail_arrival_code);
        departureTime = (MTSTextView) findViewById(R.id.tv_flight_info_detail_departure_time);
        arrivalTime = (MTSTextView) findViewById(R.id.tv_flight_info_detail_arrival_time);
        departureDate = (MTSTextView) findViewById(R.id.tv_flight_info_detail_departure_date);
        arrivalDate = (MTSTextView) findViewById(R.id.tv_flight_info_detail_arrival_date);
        stopoverView = (StopoverView) findViewById(R.id.fl_detail_stopover);
        detailsButton = (ImageView) findViewById(R.id.iv_flight_details);
        stopsLabel = (MTSTextView) findViewById(R.id.tv_flight_info_stops);
        dayDifferenceLabel = (MTSTextView) findViewById(R.id.tv_flight_info_detail_day_difference);
    }

    //Return cabin info and fare code.
    private String formatCabinInfo(String cabinCode, boolean isPromotion, String fareCode) {
        String cabinInfo = cabinCode;
        String flexibleInfo = "";

        if (detailed) {
            flexibleInfo = flexibleInfo.concat(", ").concat(isPromotion ? getContext().getString(R.string.promotion) : getContext().getString(R.string.flexible));
        }
        // Example: cabin "Y" with fare code "ABC" gives "Y, ABC"; the detailed branch above does
        // not affect the returned text.
        return cabinInfo + ", " + fareCode;
    }

    //Assign data from THYFlightBookingItem to layout.
    public void setFlightInfo(final THYFlightBookingItem item, boolean isDeparture, final boolean details) {

        // Precondition: segments holds at least segmentCount entries and segmentCount is at least
        // 1; the first segment supplies departure data and the one at segmentCount - 1 supplies
        // arrival data.
        final THYFlightDetails firstFlight = item.segments.get(0);
        THYFlightDetails arrivalFlight = item.segments.get(item.segmentCount - 1);

        // The rotation is only ever set here and never cleared, so a view that once showed a
        // non-departure item keeps the turned logo.
        if (!isDeparture)
            airlineLogo
                    .setRotation(180);

        detailsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built only when none exists or the previous one is no longer
                // showing, so repeated taps do not stack dialogs.
                if (flightInfoDialog == null || !flightInfoDialog.isShowing()) {
                    flightInfoDialog = new DialogFlightInfo(getContext(), item, details);
                    flightInfoDialog.show();
                }
            }
        });

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(item.segments.get(0).getFlightNumber());
        String newDescription = formatCabinInfo(item.segments.get(0).getCabin(), item.isPromotion, item.segments.get(0).getFareCode());

        // Example: three segments with flight numbers TK1, TK2 and TK3 give "TK1/TK2/TK3", three
        // cabin lines joined by "/" and a newline, and the label "2 Stops".
        if (item.segmentCount > 1) {
            for (int i = 1; i < item.segmentCount; i++) {
                stringBuilder.append("/").append(item.segments.get(i).getFlightNumber());
                newDescription = newDescription + "/\n";
                newDescription = newDescription + formatCabinInfo(item.segments.get(i).getCabin(), item.isPromotion, item.segments.get(i).getFareCode());
            }

            stopsLabel.setTextColor(getResources().getColor(R.color.c_ff4d4d));
            // The stop count is segmentCount - 1; more than two segments means two or more stops
            // and takes the plural string, while two segments give "1" with the singular string.
            if (item.segmentCount > 2) {
                stopsLabel.setText((item.segmentCount - 1) + " " + getResources().getString(R.string.Stops));
            } else {
                stopsLabel.setText((item.segmentCount - 1) + " " + getResources().getString(R.string.Stop));
            }
            detailsButton.setVisibility(VISIBLE);
        } else {
            stopsLabel.setTextColor(getResources().getColor(R.color.c_00d96d));
            stopsLabel.setText(getResources().getString(R.string.Direct));
            // INVISIBLE keeps the button's space in the layout so the surrounding views do not
            // shift.
            detailsButton.setVisibility(INVISIBLE);
        }

        // Airport info on the first or last segment makes the button visible even for a direct
        // flight, overriding the INVISIBLE set above.
        if (item.segments.get(0).getAirportInfo() != null || item.segments.get(item.segmentCount - 1).getAirportInfo() != null)
            detailsButton.setVisibility(VISIBLE);


        airlineName.setText(item.segments.get(0).getAirline().getAirlineName() + " " + stringBuilder.toString());
        description.setText(newDescription);
        departureAirportCode.setText(item.segments.get(0).getDepartureAirportCode());
        departureAirportName.setText(item.segments.get(0).getDepartureAirportName());
        arrivalAirportName.setText(arrivalFlight.getArrivalAirportName());
        arrivalAirportCode.setText(arrivalFlight.getArrivalAirportCode());
        departureTime.setText(item.segments.get(0).getDepartureTime());
        arrivalTime.setText(arrivalFlight.getArrivalTime());


        // Dates arrive as day.month.year strings and are shown as day, abbreviated month and
        // abbreviated weekday, formatted in the default locale because no locale is passed.
        Date date = DateUtil.parseDate(item.segments.get(0).getDepartureDate(), "dd.MM.yyyy");
        departureDate.setText(new SimpleDateFormat("dd MMM, EEE").format(date));

        date = DateUtil.parseDate(arrivalFlight.getArrivalDate(), "dd.MM.yyyy");
        arrivalDate.setText(new SimpleDateFormat("dd MMM, EEE").format(date));


        // totalDuration is held as a string and parsed here; a non-numeric value throws
        // NumberFormatException.
        stopoverView
                .populateStopsAlternating(item.segmentCount, Integer.parseInt(item.totalDuration));

        //If arrival date is different from departure date then show day difference info.
        if (item.dayDifference > 0) {
            // day_difference is used as a format string with dayDifference as its argument; when
            // the difference is zero or less, the label keeps whatever visibility it already has.
            dayDifferenceLabel.setText(String.format(getContext().getString(R.string.day_difference), item.dayDifference));
            dayDifferenceLabel.setVisibility(VISIBLE);
        }

        // The texts above can change size, so the view is redrawn and measured again.
        invalidate();
        requestLayout();
    }

    //Set Scrolling for airline name if it is too long.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        airlineName
                .setSelected(true);
    }
}
