/*
 * Describes a UI event parsed from JSON: an event name, the names of the target fields, and lists
 * of Action and Popup objects. The name is stored as a raw string and converted to EventName only
 * when getEventName is called. Parceling writes and reads the four fields in one fixed order, with
 * nested lists handled by the Action and Popup CREATORs.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.enums.EventName;

import java.util.ArrayList;

public class UIEvent implements Parcelable{
    @SerializedName(value = "eventName")
    private String eventName;
    @SerializedName(value = "targetFields")
    private ArrayList<String> targetFields;
    @SerializedName(value = "actionList")
    private ArrayList<Action> actionList;
    @SerializedName(value = "popups")
    private ArrayList<Popup> popups;

    /**
     * Converts the stored string through EventName.getEventName on every call. The raw string, not
     * the enum, is what gets parceled.
     */
    public final EventName getEventName() {
        return EventName.getEventName(this.eventName);
    }

    public final ArrayList<String> getTargetFields() {
        return targetFields;
    }

    public final ArrayList<Action> getActionList() {
        return actionList;
    }

    public final ArrayList<Popup> getPopups() {
        return popups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventName);
        dest.writeStringList(targetFields);
        dest.writeTypedList(actionList);
        dest.writeTypedList(popups);
    }

    /**
     * Reads in the exact order writeToParcel writes: name, string list, actions, popups. Any
     * reordering on one side corrupts every later field.
     */
    protected UIEvent(Parcel in) {
        eventName = in.readString();
        targetFields = in.createStringArrayList();
        actionList = in.createTypedArrayList(Action.CREATOR);
        popups = in.createTypedArrayList(Popup.CREATOR);
    }

    public static final Creator<UIEvent> CREATOR = new Creator<UIEvent>() {
        @Override
        public UIEvent createFromParcel(Parcel in) {
            return new UIEvent(in);
        }

        @Override
        public UIEvent[] newArray(int size) {
            return new UIEvent[size];
        }
    };
}
