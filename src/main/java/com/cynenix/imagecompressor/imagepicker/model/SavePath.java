/*
 * An immutable pair of a path string and a full-path flag, made Parcelable so it can be passed
 * through a Parcel. CREATOR rebuilds each instance through the Parcel constructor, which reads the
 * fields in the same order that writeToParcel writes them.
 */
package com.cynenix.imagecompressor.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SavePath implements Parcelable {

    private final String path;
    private final boolean isFullPath;

    public static final Parcelable.Creator<SavePath> CREATOR = new Parcelable.Creator<SavePath>() {
        @Override
        public SavePath createFromParcel(Parcel source) {
            return new SavePath(source);
        }

        @Override
        public SavePath[] newArray(int size) {
            return new SavePath[size];
        }
    };

    public SavePath(String path, boolean isFullPath) {
        this.path = path;
        this.isFullPath = isFullPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        // The flag is written as byte 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(this.isFullPath ? (byte) 1 : (byte) 0);
    }

    protected SavePath(Parcel parcel) {
        path = parcel.readString();
        isFullPath = parcel.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public boolean isFullPath() {
        return isFullPath;
    }

    /**
     * A shared default: the name Camera with isFullPath false.
     */
    public static final SavePath DEFAULT = new SavePath("Camera", false);

}
