/*
 * Plain holder of an image width and height. It is annotated for Parceler, so
 * FileExtend$$Parcelable can carry it across a Parcel through these getters and setters.
 */
package com.drabera.doudou.bimworks.module.file.bean;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

/**
 * Picture size of a file.
 */
@Parcel
@NotProguard
public class FileExtend {

    private int imageWidth;
    private int imageHeight;

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
