/*
 * Holds one member activity record as nine strings and moves it between Android components through
 * a Parcel. Instances come either from the nested Builder, whose build passes itself to a
 * constructor that copies each field through its setter, or from CREATOR, which reads a Parcel
 * back in the order writeToParcel wrote it. Every field is a nullable String, the mile counts
 * included, so no parsing or validation happens here, and the setters keep the object mutable
 * after construction.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class THYMemberActivity implements Parcelable {

    private String activityDate;
    private String flightNumber;
    private String classCode;
    private String departure;
    private String arrival;
    private String bonusMiles;
    private String statusMiles;
    private String company;
    private String definition;

    /**
     * Package-private, so code outside this package reaches it only through Builder.build. Any
     * field the builder never set arrives as null and stays null.
     */
    THYMemberActivity(Builder builder) {
        setActivityDate(builder.activityDate);
        setFlightNumber(builder.flightNumber);
        setClassCode(builder.classCode);
        setDeparture(builder.departure);
        setArrival(builder.arrival);
        setBonusMiles(builder.bonusMiles);
        setStatusMiles(builder.statusMiles);
        setCompany(builder.company);
        setDefinition(builder.definition);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(activityDate);
        parcel.writeString(flightNumber);
        parcel.writeString(classCode);
        parcel.writeString(departure);
        parcel.writeString(arrival);
        parcel.writeString(bonusMiles);
        parcel.writeString(statusMiles);
        parcel.writeString(company);
        parcel.writeString(definition);
    }

    /**
     * The platform looks up this public static field by the name CREATOR to rebuild instances, so
     * the name must stay as it is.
     */
    public static final Creator<THYMemberActivity> CREATOR = new Creator<THYMemberActivity>() {
        @Override
        public THYMemberActivity createFromParcel(Parcel parcel) {
            return new THYMemberActivity(parcel);
        }

        @Override
        public THYMemberActivity[] newArray(int i) {
            // Only allocates the array, and its slots start null.
            return new THYMemberActivity[i];
        }
    };

    /**
     * Mirror of writeToParcel: each readString consumes the next value, so the order of
     * assignments here is the wire format. Fields are assigned directly, bypassing the setters
     * used by the builder constructor.
     */
    protected THYMemberActivity(Parcel parcel) {
        activityDate = parcel.readString();
        flightNumber = parcel.readString();
        classCode = parcel.readString();
        departure = parcel.readString();
        arrival = parcel.readString();
        bonusMiles = parcel.readString();
        statusMiles = parcel.readString();
        company = parcel.readString();
        definition = parcel.readString();
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getArrival() {
        return arrival;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public String getBonusMiles() {
        return bonusMiles;
    }

    public void setBonusMiles(String bonusMiles) {
        this.bonusMiles = bonusMiles;
    }

    public String getStatusMiles() {
        return statusMiles;
    }

    public void setStatusMiles(String statusMiles) {
        this.statusMiles = statusMiles;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    /**
     * Collects values through chained calls that each return the same builder. Calls may come in
     * any order, a repeated call keeps the last value, and omitted fields stay null. build copies
     * the current values into a new instance, so the builder can be changed or reused without
     * affecting objects already built.
     */
    public static final class Builder {
        String activityDate;
        String flightNumber;
        String classCode;
        String departure;
        String arrival;
        String bonusMiles;
        String statusMiles;
        String company;
        String definition;

        public final Builder activityDate(String activityDate) {
            this.activityDate = activityDate;
            return this;
        }

        public final Builder flightNumber(String flightNumber) {
            this.flightNumber = flightNumber;
            return this;
        }

        public final Builder classCode(String classCode) {
            this.classCode = classCode;
            return this;
        }

        public final Builder departure(String departure) {
            this.departure = departure;
            return this;
        }

        public final Builder arrival(String arrival) {
            this.arrival = arrival;
            return this;
        }

        public final Builder bonusMiles(String bonusMiles) {
            this.bonusMiles = bonusMiles;
            return this;
        }

        public final Builder statusMiles(String statusMiles) {
            this.statusMiles = statusMiles;
            return this;
        }

        public final Builder company(String company) {
            this.company = company;
            return this;
        }

        public final Builder definition(String definition) {
            this.definition = definition;
            return this;
        }

        public final THYMemberActivity build() {
            return new THYMemberActivity(this);
        }
    }

}
