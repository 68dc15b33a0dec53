package com.cynenix.imagecompressor.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked image: its media-store id, file name and path, pixel size and file size in bytes.
 */
public class Image implements Parcelable {

    private final long id;
    private final String name;
    private String path;
    private final int height;
    private final int width;
    private final long size;

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source.readLong(), source.readString(), source.readString(), source.readInt(),
                    source.readInt(), source.readLong());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public Image(long id, String name, String path, int height, int width, long size) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.height = height;
        this.width = width;
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeString(path);
        parcel.writeInt(height);
        parcel.writeInt(width);
        parcel.writeLong(size);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getImageSize() {
        return size;
    }
}
