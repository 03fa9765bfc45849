/*
 * Holds one promotion offer, built through the nested Builder and passed between Android
 * components as a Parcelable. Each Builder setter stores one value and returns the same Builder,
 * so calls chain, and build copies every stored value into a new instance. That instance has
 * getters only, so its fields are set only at build time or when it is unparcelled. writeToParcel
 * and the Parcel constructor must handle the sixteen fields in the same order, and CREATOR routes
 * incoming parcels to that constructor.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class THYPromotion implements Parcelable {

    /**
     * Android finds this static CREATOR by name when unparcelling; createFromParcel hands the
     * parcel to the protected Parcel constructor, and newArray backs typed array creation.
     */
    public static final Creator<THYPromotion> CREATOR = new Creator<THYPromotion>() {
        @Override
        public THYPromotion createFromParcel(Parcel in) {
            return new THYPromotion(in);
        }

        @Override
        public THYPromotion[] newArray(int size) {
            return new THYPromotion[size];
        }
    };

    private String code;
    private THYPort departure;
    private THYPort arrival;
    private String title;
    private String description;
    private String price;
    /**
     * Numeric amount kept alongside the textual price; a Builder that never calls priceInTL yields
     * 0.0 here, because the Builder field defaults to 0.0.
     */
    private double priceInTL;
    private String currency;
    private String cabin;
    private String priceType;
    private String flightDays;
    private String milesSmilesInfo;
    private THYTravelTerms travelTerms;
    private String url;
    private THYPromotionImages images;
    private String continent;

    /**
     * Package-private, so code outside this package must go through Builder.build; each value is
     * copied, so changing the Builder afterwards does not alter an instance already built.
     */
    THYPromotion(Builder builder) {
        code = builder.code;
        departure = builder.departure;
        arrival = builder.arrival;
        title = builder.title;
        description = builder.description;
        price = builder.price;
        priceInTL = builder.priceInTL;
        currency = builder.currency;
        cabin = builder.cabin;
        priceType = builder.priceType;
        flightDays = builder.flightDays;
        milesSmilesInfo = builder.milesSmilesInfo;
        travelTerms = builder.travelTerms;
        url = builder.url;
        images = builder.images;
        continent = builder.continent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeParcelable(departure, flags);
        dest.writeParcelable(arrival, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeDouble(priceInTL);
        dest.writeString(currency);
        dest.writeString(cabin);
        dest.writeString(priceType);
        dest.writeString(flightDays);
        dest.writeString(milesSmilesInfo);
        dest.writeParcelable(travelTerms, flags);
        dest.writeString(url);
        dest.writeParcelable(images, flags);
        dest.writeString(continent);
    }

    /**
     * Mirrors writeToParcel step by step, and each readParcelable gets the class loader of the
     * expected nested type so the framework can instantiate it. A mismatch in order would shift
     * every later read, for example reading the priceInTL double from bytes written for a string.
     */
    protected THYPromotion(Parcel in) {
        code = in.readString();
        departure = in.readParcelable(THYPort.class.getClassLoader());
        arrival = in.readParcelable(THYPort.class.getClassLoader());
        title = in.readString();
        description = in.readString();
        price = in.readString();
        priceInTL = in.readDouble();
        currency = in.readString();
        cabin = in.readString();
        priceType = in.readString();
        flightDays = in.readString();
        milesSmilesInfo = in.readString();
        travelTerms = in.readParcelable(THYTravelTerms.class.getClassLoader());
        url = in.readString();
        images = in.readParcelable(THYPromotionImages.class.getClassLoader());
        continent = in.readString();
    }


    public String getCode() {
        return code;
    }

    public THYPort getDeparture() {
        return departure;
    }

    public THYPort getArrival() {
        return arrival;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public double getPriceInTL() {
        return priceInTL;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCabin() {
        return cabin;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getFlightDays() {
        return flightDays;
    }

    public String getMilesSmilesInfo() {
        return milesSmilesInfo;
    }

    public THYTravelTerms getTravelTerms() {
        return travelTerms;
    }

    public String getUrl() {
        return url;
    }

    public THYPromotionImages getImages() {
        return images;
    }

    public String getContinent() {
        return continent;
    }

    /**
     * Mutable collector for the promotion fields; they are package-private so the THYPromotion
     * constructor can read them directly. Fields that are never set stay null, and priceInTL stays
     * 0.0.
     */
    public static final class Builder {
        String code;
        THYPort departure;
        THYPort arrival;
        String title;
        String description;
        String price;
        double priceInTL;
        String currency;
        String cabin;
        String priceType;
        String flightDays;
        String milesSmilesInfo;
        THYTravelTerms travelTerms;
        String url;
        THYPromotionImages images;
        String continent;

        public Builder() {
        }

        /**
         * Each setter overwrites any earlier value for its field and returns this, so the later
         * call in a chain wins: code("A").code("B") builds with code "B".
         */
        public final Builder code(String val) {
            code = val;
            return this;
        }

        public final Builder departure(THYPort val) {
            departure = val;
            return this;
        }

        public final Builder arrival(THYPort val) {
            arrival = val;
            return this;
        }

        public final Builder title(String val) {
            title = val;
            return this;
        }

        public final Builder description(String val) {
            description = val;
            return this;
        }

        public final Builder price(String val) {
            price = val;
            return this;
        }

        public final Builder priceInTL(double val) {
            priceInTL = val;
            return this;
        }

        public final Builder currency(String val) {
            currency = val;
            return this;
        }

        public final Builder cabin(String val) {
            cabin = val;
            return this;
        }

        public final Builder priceType(String val) {
            priceType = val;
            return this;
        }

        public final Builder flightDays(String val) {
            flightDays = val;
            return this;
        }

        public final Builder milesSmilesInfo(String val) {
            milesSmilesInfo = val;
            return this;
        }

        public final Builder travelTerms(THYTravelTerms val) {
            travelTerms = val;
            return this;
        }

        public final Builder url(String val) {
            url = val;
            return this;
        }

        public final Builder images(THYPromotionImages val) {
            images = val;
            return this;
        }

        public final Builder continent(String val) {
            continent = val;
            return this;
        }

        /**
         * Each call returns a new instance holding the current values, so one Builder can produce
         * several promotions that differ only in fields changed between builds.
         */
        public final THYPromotion build() {
            return new THYPromotion(this);
        }
    }
}
