/*
 * Carries four image references of different sizes for a promotion and moves them through Android
 * parcels; setters let each one be replaced after construction.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class THYPromotionImages implements Parcelable {
    private String defaultImage;
    private String smallImage;
    private String mediumImage;
    private String bigImage;

    public static final Creator<THYPromotionImages> CREATOR = new Creator<THYPromotionImages>() {
        @Override
        public THYPromotionImages createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads fill defaultImage,
            // smallImage, mediumImage and bigImage in that order, matching the write order in
            // writeToParcel.
            return new THYPromotionImages(in.readString(), in.readString(),
                    in.readString(), in.readString());
        }

        @Override
        public THYPromotionImages[] newArray(int size) {
            return new THYPromotionImages[size];
        }
    };

    public THYPromotionImages(String defaultImage, String smallImage, String mediumImage, String bigImage) {
        this.defaultImage = defaultImage;
        this.smallImage = smallImage;
        this.mediumImage = mediumImage;
        this.bigImage = bigImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultImage);
        dest.writeString(smallImage);
        dest.writeString(mediumImage);
        dest.writeString(bigImage);
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getMediumImage() {
        return mediumImage;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setMediumImage(String mediumImage) {
        this.mediumImage = mediumImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }
}
