/*
 * Holds a content string with its ContentType. An instance is either built by the public
 * constructor or restored from JSON or a Parcel. setContent can replace the content, but no method
 * here changes the type once it is set.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.enums.ContentType;

public class FieldContent implements Parcelable {

    @SerializedName(value = "content")
    private String content;

    @SerializedName(value = "type")
    private ContentType type;

    // Lets the package's creator reach the private parcel constructor
    FieldContent(Parcel in, byte ignored) {
        this(in);
    }

    public FieldContent(String content, ContentType type) {
        this.content = content;
        this.type = type;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public static final Creator<FieldContent> CREATOR = new FieldContentCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // Unlike Action or Expression, there is no null guard on type, so it must be set before
        // parcelling. Its string must also equal a ContentType constant name for the private
        // constructor's valueOf call to succeed.
        dest.writeString(this.type.getValue());
    }

    private FieldContent(Parcel in) {
        this.content = in.readString();
        this.type = ContentType.valueOf(in.readString());
    }
}
