package com.cynenix.imagecompressor.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Picker settings passed as the "ImagePickerConfig" extra: colours as "#RRGGBB" strings, modes,
 * titles, the selection cap and the images already selected.
 */
public class Config implements Parcelable {

    private String toolbarColor, statusBarColor, toolbarTextColor, toolbarIconColor, progressBarColor, backgroundColor;
    private boolean cameraOnly, multipleMode, folderMode, showCamera, alwaysShowDoneButton, keepScreenOn;
    private String folderTitle, imageTitle, doneTitle, limitMessage;
    private int maxSize, requestCode;
    private ArrayList<Image> selectedImages = new ArrayList<>();

    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return new Config(source);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    public Config() {
    }

    protected Config(Parcel in) {
        toolbarColor = in.readString();
        statusBarColor = in.readString();
        toolbarTextColor = in.readString();
        toolbarIconColor = in.readString();
        progressBarColor = in.readString();
        backgroundColor = in.readString();
        boolean[] flags = new boolean[6];
        in.readBooleanArray(flags);
        cameraOnly = flags[0];
        multipleMode = flags[1];
        folderMode = flags[2];
        showCamera = flags[3];
        alwaysShowDoneButton = flags[4];
        keepScreenOn = flags[5];
        folderTitle = in.readString();
        imageTitle = in.readString();
        doneTitle = in.readString();
        limitMessage = in.readString();
        maxSize = in.readInt();
        requestCode = in.readInt();
        selectedImages = in.createTypedArrayList(Image.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(toolbarColor);
        parcel.writeString(statusBarColor);
        parcel.writeString(toolbarTextColor);
        parcel.writeString(toolbarIconColor);
        parcel.writeString(progressBarColor);
        parcel.writeString(backgroundColor);
        parcel.writeBooleanArray(new boolean[]{cameraOnly, multipleMode, folderMode, showCamera, alwaysShowDoneButton, keepScreenOn});
        parcel.writeString(folderTitle);
        parcel.writeString(imageTitle);
        parcel.writeString(doneTitle);
        parcel.writeString(limitMessage);
        parcel.writeInt(maxSize);
        parcel.writeInt(requestCode);
        parcel.writeTypedList(selectedImages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setToolbarColor(String toolbarColor) { this.toolbarColor = toolbarColor; }
    public void setStatusBarColor(String statusBarColor) { this.statusBarColor = statusBarColor; }
    public void setToolbarTextColor(String toolbarTextColor) { this.toolbarTextColor = toolbarTextColor; }
    public void setToolbarIconColor(String toolbarIconColor) { this.toolbarIconColor = toolbarIconColor; }
    public void setProgressBarColor(String progressBarColor) { this.progressBarColor = progressBarColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
    public void setCameraOnly(boolean cameraOnly) { this.cameraOnly = cameraOnly; }
    public void setMultipleMode(boolean multipleMode) { this.multipleMode = multipleMode; }
    public void setFolderMode(boolean folderMode) { this.folderMode = folderMode; }
    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }
    public void setAlwaysShowDoneButton(boolean alwaysShowDoneButton) { this.alwaysShowDoneButton = alwaysShowDoneButton; }
    public void setKeepScreenOn(boolean keepScreenOn) { this.keepScreenOn = keepScreenOn; }
    public void setFolderTitle(String folderTitle) { this.folderTitle = folderTitle; }
    public void setImageTitle(String imageTitle) { this.imageTitle = imageTitle; }
    public void setDoneTitle(String doneTitle) { this.doneTitle = doneTitle; }
    public void setLimitMessage(String limitMessage) { this.limitMessage = limitMessage; }
    public void setMaxSize(int maxSize) { this.maxSize = maxSize; }
    public void setRequestCode(int requestCode) { this.requestCode = requestCode; }
    public void setSelectedImages(ArrayList<Image> selectedImages) { this.selectedImages = selectedImages; }

    public String getToolbarColor() { return toolbarColor; }
    public String getToolbarTextColor() { return toolbarTextColor; }
    public String getToolbarIconColor() { return toolbarIconColor; }
    public boolean isMultipleMode() { return multipleMode; }
    public boolean isFolderMode() { return folderMode; }
    public boolean isAlwaysShowDoneButton() { return alwaysShowDoneButton; }
    public boolean isKeepScreenOn() { return keepScreenOn; }
    public String getImageTitle() { return imageTitle; }
    public String getDoneTitle() { return doneTitle; }
    public String getLimitMessage() { return limitMessage; }
    public int getMaxSize() { return maxSize; }
    public ArrayList<Image> getSelectedImages() { return selectedImages; }
}
