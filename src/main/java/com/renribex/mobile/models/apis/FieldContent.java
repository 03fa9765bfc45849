/*
 * Holds one piece of field content as a string tagged with a ContentType. It can be built by hand
 * through the public constructor or filled by Gson, and it can be written to and read from a
 * Parcel.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.apis.enums.ContentType;

public class FieldContent implements Parcelable {
    @SerializedName(value = "content")
    private String content;
    @SerializedName(value = "type")
    private ContentType type;

    public FieldContent(String content, ContentType type) {
        this.content = content;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // type must be non-null, and its getValue() string must match a ContentType constant name,
        // because the Parcel constructor rebuilds it with valueOf.
        dest.writeString(this.type.getValue());
    }

    protected FieldContent(Parcel in) {
        this.content = in.readString();
        this.type = ContentType.valueOf(in.readString());
    }

    public static final Creator<FieldContent> CREATOR = new Creator<FieldContent>() {
        @Override
        public FieldContent createFromParcel(Parcel source) {
            return new FieldContent(source);
        }

        @Override
        public FieldContent[] newArray(int size) {
            return new FieldContent[size];
        }
    };

    public String getContent() {
        return content;
    }

    public ContentType getType() {
        return type;
    }

    /**
     * Only content can be replaced after construction. The class offers no setter for type.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
