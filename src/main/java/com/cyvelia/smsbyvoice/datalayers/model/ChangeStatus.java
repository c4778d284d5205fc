/*
 * Holds a description, button text, store URL, logo and a changed flag, and carries them between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, four strings then one byte, because a Parcel is read back in sequence. CREATOR
 * is how Android rebuilds instances.
 */
package com.cyvelia.smsbyvoice.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeStatus implements Parcelable {

    private String description;
    private String buttonText;
    private String playStoreUrl;
    private String appLogo;
    private boolean isStatusChanged;


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public boolean getIsStatusChanged() {
        return isStatusChanged;
    }

    public void setIsStatusChanged(boolean isStatusChanged) {
        this.isStatusChanged = isStatusChanged;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(buttonText);
        dest.writeString(playStoreUrl);
        dest.writeString(appLogo);
        // The flag travels as one byte, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        dest.writeByte(isStatusChanged ? (byte) 1 : (byte) 0);
    }

    public ChangeStatus() {
    }

    protected ChangeStatus(Parcel in) {
        description = in.readString();
        buttonText = in.readString();
        playStoreUrl = in.readString();
        appLogo = in.readString();
        isStatusChanged = in.readByte() != 0;
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel and to create empty arrays
     * of them.
     */
    public static final Parcelable.Creator<ChangeStatus> CREATOR = new Parcelable.Creator<ChangeStatus>() {
        @Override
        public ChangeStatus createFromParcel(Parcel source) {
            return new ChangeStatus(source);
        }

        @Override
        public ChangeStatus[] newArray(int size) {
            return new ChangeStatus[size];
        }
    };
}
