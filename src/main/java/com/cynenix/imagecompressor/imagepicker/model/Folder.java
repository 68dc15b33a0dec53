/*
 * Names a folder and holds its images, starting from an empty list so getImages returns null only
 * after setImages(null).
 */
package com.cynenix.imagecompressor.imagepicker.model;

import java.util.ArrayList;

public class Folder {

  private String folderName;
  private ArrayList<Image> images = new ArrayList<>();

  public Folder(String folderName){
    this.folderName = folderName;
  }

  public String getFolderName() {
    return folderName;
  }

  /**
   * Returns the live list, so a caller that adds to it changes this folder.
   */
  public ArrayList<Image> getImages() {
    return images;
  }

  public void setFolderName(String folderName) {
    this.folderName = folderName;
  }

  public void setImages(ArrayList<Image> images) {
    this.images = images;
  }
}
