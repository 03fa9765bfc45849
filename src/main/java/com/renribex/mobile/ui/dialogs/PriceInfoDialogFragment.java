/*
 * Shows a price breakdown dialog. A Builder collects the total, tax, YR and service fees, a
 * currency, a passenger list and an optional trip type, and build() passes itself to the
 * constructor. The constructor copies those values, binds the layout views, adds one inflated row
 * per passenger, then fills the tax and total rows. The YR row appears only when a YR fee was
 * given, and the service row only when the service fee parses above zero. Every currency view
 * except the per-passenger ones uses the single tax currency.
 */
package com.renribex.mobile.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightFarePassengerInfo;
import com.renribex.mobile.util.PassengerTypeUtil;
import com.renribex.mobile.util.TripType;

import java.util.ArrayList;

public final class PriceInfoDialogFragment extends DialogTHYFullscreenAnimated {

    private LinearLayout passengerLayout;
    private LinearLayout serviceLayout;
    private LinearLayout yrLayout;
    private MTSTextView taxFeeView;
    private MTSTextView taxCurrencyView;
    private MTSTextView serviceFeeView;
    private MTSTextView serviceCurrencyView;
    private MTSTextView yrFeeView;
    private MTSTextView yrCurrencyView;
    private MTSTextView totalPriceLabel;
    private MTSTextView totalPriceView;
    private MTSTextView totalPriceCurrencyView;
    private ImageView closeButton;

    private String totalPrice;
    private String taxFee;
    private String currency;
    private ArrayList<THYFlightFarePassengerInfo> passengers;
    private MTSTextView passengerTypeView;
    private MTSTextView passengerCountView;
    private MTSTextView passengerFeeView;
    private MTSTextView passengerCurrencyView;
    private String yrFee;
    private String serviceFee;
    private TripType tripType;

    /**
     * All setup happens here, so the dialog's contents are fixed once it is built. passengers must
     * be non-null and serviceFee must be a numeric string, because size() and Double.parseDouble
     * are called on them with no check.
     */
    PriceInfoDialogFragment(Builder builder) {
        super(builder.context);
        setContentView(R.layout.layout_price_info);
        totalPrice = builder.totalPrice;
        taxFee = builder.taxFee;
        currency = builder.taxCurrency;
        passengers = builder.passengers;
        yrFee = builder.yrFee;
        serviceFee = builder.serviceFee;
        tripType = builder.tripType;

        passengerLayout = (LinearLayout) findViewById(R.id.pi_passenger_layout);
        findViewById(R.id.pi_tax_layout);
        serviceLayout = (LinearLayout) findViewById(R.id.pi_service_layout);
        yrLayout = (LinearLayout) findViewById(R.id.pi_yr_layout);
        taxFeeView = (MTSTextView) findViewById(R.id.pi_tax_fee);
        taxCurrencyView = (MTSTextView) findViewById(R.id.pi_tax_currency);

        serviceFeeView = (MTSTextView) findViewById(R.id.pi_service_fee);
        serviceCurrencyView = (MTSTextView) findViewById(R.id.pi_service_currency);
        yrFeeView = (MTSTextView) findViewById(R.id.pi_yr_fee);
        yrCurrencyView = (MTSTextView) findViewById(R.id.pi_yr_currency);

        totalPriceLabel = (MTSTextView) findViewById(R.id.pi_total_price_label);
        totalPriceView = (MTSTextView) findViewById(R.id.pi_total_price);
        totalPriceCurrencyView = (MTSTextView) findViewById(R.id.pi_total_price_currency);

        closeButton = (ImageView) findViewById(R.id.pi_close);
        closeButton.setOnClickListener((v) -> dismiss());

        // Each passenger entry gets its own inflated row, added to passengerLayout in list order.
        // The four passenger view fields are overwritten on every pass, so afterwards they point
        // at the last row.
        for (int i = 0; i < passengers.size(); i++) {
            LinearLayout passengerInfoRow = (LinearLayout) getLayoutInflater().inflate(R.layout.price_info_row, null);
            passengerTypeView = (MTSTextView) passengerInfoRow.findViewById(R.id.pi_passenger_type);
            passengerCountView = (MTSTextView) passengerInfoRow.findViewById(R.id.pi_passenger_count);
            passengerFeeView = (MTSTextView) passengerInfoRow.findViewById(R.id.pi_passenger_fee);
            passengerCurrencyView = (MTSTextView) passengerInfoRow.findViewById(R.id.pi_passenger_currency);

            passengerTypeView.setText(PassengerTypeUtil.getPassengerTypeLabel(passengers.get(i).getType()));
            // The pd_n_passengers string is used as a format pattern, with the entry's count as
            // its only argument.
            passengerCountView.setText(String.format(getContext().getString(R.string.pd_n_passengers), passengers.get(i).getCount()));
            passengerFeeView.setText(passengers.get(i).getTotalPrice());
            passengerCurrencyView.setText(passengers.get(i).getCurrency());
            passengerLayout.addView(passengerInfoRow);
        }
        taxFeeView.setText(taxFee);
        taxCurrencyView.setText(currency);
        // The trip type is only tested for null here: any non-null value picks total_price_label,
        // and null picks total_price.
        if (tripType != null) {
            totalPriceLabel.setText(getContext().getString(R.string.total_price_label));
        } else {
            totalPriceLabel.setText(getContext().getString(R.string.total_price));
        }
        totalPriceView.setText(totalPrice);
        totalPriceCurrencyView.setText(currency);

        // Both optional rows start hidden and are only switched back on by the checks below, so a
        // null YR fee or a service fee of "0" leaves its row gone.
        serviceLayout.setVisibility(View.GONE);
        yrLayout.setVisibility(View.GONE);
        if (yrFee != null) {
            yrFeeView.setText(yrFee);
            yrCurrencyView.setText(currency);
            yrLayout.setVisibility(View.VISIBLE);
        }

        // A fee such as "12.50" parses to 12.5 and shows the row, while "0.00" parses to 0.0 and
        // keeps it hidden. A null or non-numeric value makes parseDouble throw, which ends
        // construction.
        if (Double.parseDouble(serviceFee) > 0) {
            serviceFeeView.setText(serviceFee);
            serviceCurrencyView.setText(currency);
            serviceLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Collects the constructor's inputs fluently. Each setter stores its argument and returns the
     * same Builder with no checks, so setContext, setPassengers and a numeric setServiceFee are
     * needed before build().
     */
    public static final class Builder {

        Context context;
        String totalPrice;
        String taxFee;
        /**
         * Despite the name, this currency is applied to the total, YR and service rows as well as
         * to tax.
         */
        String taxCurrency;
        ArrayList<THYFlightFarePassengerInfo> passengers;
        String yrFee;
        String serviceFee;
        TripType tripType;

        public final Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public final Builder setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
            return this;
        }

        public final Builder setTaxFee(String taxFee) {
            this.taxFee = taxFee;
            return this;
        }

        public final Builder setTaxCurrency(String taxCurrency) {
            this.taxCurrency = taxCurrency;
            return this;
        }

        public final Builder setPassengers(ArrayList<THYFlightFarePassengerInfo> passengers) {
            this.passengers = passengers;
            return this;
        }

        public final Builder setYrFee(String yrFee) {
            this.yrFee = yrFee;
            return this;
        }

        public final Builder setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
            return this;
        }

        public final Builder setTripType(TripType tripType) {
            this.tripType = tripType;
            return this;
        }

        /**
         * Each call constructs a new dialog from the Builder's current values. The passengers list
         * reference is shared with the dialog, not copied.
         */
        public final PriceInfoDialogFragment build() {
            return new PriceInfoDialogFragment(this);
        }
    }

}
