/*
 * Holds a campaign entry with promotion images, a city, a price and a currency; it can be created
 * directly, filled by Gson or restored from a Parcel. With no SerializedName annotations, Gson
 * uses the field names images, city, price and currency as JSON keys. writeToParcel and the
 * package-private Parcel constructor share one order: images, city, price, currency.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class THYCampaigns implements Parcelable {

    private THYPromotionImages images;

    private String city;

    /**
     * The price is a String, so this class does no rounding or numeric parsing.
     */
    private String price;

    private String currency;

    /**
     * Sets every field to null explicitly, which matches Java's defaults.
     */
    public THYCampaigns() {
        this.images = null;
        this.city = null;
        this.price = null;
        this.currency = null;
    }

    public THYCampaigns(THYPromotionImages images, String city, String price, String currency) {
        this.images = images;
        this.city = city;
        this.price = price;
        this.currency = currency;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null images object is written as a null marker and read back as null.
        dest.writeParcelable(this.images, flags);
        dest.writeString(this.city);
        dest.writeString(this.price);
        dest.writeString(this.currency);
    }

    /**
     * The constructor is package-private so that THYCampaignsCreator, in the same package, can
     * call it.
     */
    THYCampaigns(Parcel in) {
        this.images = in.readParcelable(THYPromotionImages.class.getClassLoader());
        this.city = in.readString();
        this.price = in.readString();
        this.currency = in.readString();
    }

    public final THYPromotionImages getImages() {
        return images;
    }

    public final void setImages(THYPromotionImages images) {
        this.images = images;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getCurrency() {
        return currency;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public static final Creator<THYCampaigns> CREATOR = new THYCampaignsCreator();
}
