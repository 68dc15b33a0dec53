/*
 * Serializable bean holding one image's compression settings and measurements, almost all kept as
 * text. Defaults cover the format, the lock flag, the resize and quality percentages and the
 * picker title; every other String stays null until its setter runs. Fields are package-private,
 * so classes in this package can read or write them without going through the accessors.
 */
package com.cynenix.imagecompressor.model;

import java.io.Serializable;

public class Model_Data implements Serializable {
    String imageFormat = ".jpg";
    /**
     * All of these start null, and numeric values such as width, height and size are stored as
     * text, so callers must parse them and handle null or non-numeric text themselves.
     */
    String imageHeight, imageOriginalHeight, imageOriginalWidth, imagePath, imagePreset, imageResolution, imageWidth, size,userOutputSize,sizeWithoutFormat;
    /**
     * Starts true; it is read through isLock() and changed through setLock().
     */
    boolean isLock = true;
    /**
     * String.valueOf(100) gives the text "100", so resize and quality both start at the full
     * percentage until set.
     */
    String imageResizePercentage =String.valueOf(100);
    String imageQualityPercentage=String.valueOf(100);
    String imageResizePickerTitle="Custom";
    /**
     * Starts at 0 when setSizeFormat is never called.
     */
    int sizeFormat;

    public String getImageFormat() {
        return imageFormat;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getImageOriginalHeight() {
        return imageOriginalHeight;
    }

    public String getImageOriginalWidth() {
        return imageOriginalWidth;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImagePreset() {
        return imagePreset;
    }

    public String getImageQualityPercentage() {
        return imageQualityPercentage;
    }

    public String getImageResizePercentage() {
        return imageResizePercentage;
    }

    public String getImageResizePickerTitle() {
        return imageResizePickerTitle;
    }

    public String getImageResolution() {
        return imageResolution;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getSize() {
        return size;
    }

    public int getSizeFormat() {
        return sizeFormat;
    }

    public String getSizeWithoutFormat() {
        return sizeWithoutFormat;
    }

    public String getUserOutputSize() {
        return userOutputSize;
    }

    public boolean isLock() {
        return isLock;
    }

    /**
     * Setters store their argument as given, with no checks, so null or malformed text is kept and
     * handed back by the matching getter.
     */
    public void setImageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageOriginalHeight(String imageOriginalHeight) {
        this.imageOriginalHeight = imageOriginalHeight;
    }

    public void setImageOriginalWidth(String imageOriginalWidth) {
        this.imageOriginalWidth = imageOriginalWidth;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImagePreset(String imagePreset) {
        this.imagePreset = imagePreset;
    }

    public void setImageQualityPercentage(String imageQualityPercentage) {
        this.imageQualityPercentage = imageQualityPercentage;
    }

    public void setImageResizePercentage(String imageResizePercentage) {
        this.imageResizePercentage = imageResizePercentage;
    }

    public void setImageResizePickerTitle(String imageResizePickerTitle) {
        this.imageResizePickerTitle = imageResizePickerTitle;
    }

    public void setImageResolution(String imageResolution) {
        this.imageResolution = imageResolution;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * The parameter is named lock but it writes the isLock field.
     */
    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizeFormat(int sizeFormat) {
        this.sizeFormat = sizeFormat;
    }

    public void setSizeWithoutFormat(String sizeWithoutFormat) {
        this.sizeWithoutFormat = sizeWithoutFormat;
    }

    public void setUserOutputSize(String userOutputSize) {
        this.userOutputSize = userOutputSize;
    }
}
