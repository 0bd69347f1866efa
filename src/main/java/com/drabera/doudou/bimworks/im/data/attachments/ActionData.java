/*
 * Carries a link card of five strings between components as a standard Parcelable, and also
 * implements Extra. writeToParcel and the Parcel constructor must keep the same field order.
 * CREATOR reads through that constructor.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.Extra;

/**
 * A link shared into a chat from a web page; actionType "web" opens actionData as an address.
 */
@NotProguard
public class ActionData implements Extra, Parcelable {

    private String title;
    private String actionType;
    private String actionData;
    private String actionDescription;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Used by callers that fill the card through its setters.
     */
    public ActionData() {
    }

    /**
     * Reads in the order writeToParcel writes: title, actionType, actionData, actionDescription,
     * image. A new field must take the same position on both sides, since all fields are strings
     * and a mismatch shifts values without any error.
     */
    protected ActionData(android.os.Parcel in) {
        title = in.readString();
        actionType = in.readString();
        actionData = in.readString();
        actionDescription = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(actionType);
        dest.writeString(actionData);
        dest.writeString(actionDescription);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are set.
        return 0;
    }

    public static final Creator<ActionData> CREATOR = new Creator<ActionData>() {
        @Override
        public ActionData createFromParcel(android.os.Parcel in) {
            // Delegates to the Parcel constructor, so the read order lives in one place.
            return new ActionData(in);
        }

        @Override
        public ActionData[] newArray(int size) {
            return new ActionData[size];
        }
    };
}
