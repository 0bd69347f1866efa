/*
 * Carries what the file server reports about an uploaded file: its name, size, type and category,
 * a key, download and thumbnail links, plus a local image path and pixel size. Every field is a
 * plain holder with no validation, so any field that is never set stays null, or 0 for the
 * numbers. Readers therefore check for null before they use a link or a path.
 */
package com.drabera.doudou.bimworks.http.payload;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * A file uploaded to the file server.
 */
@NotProguard
public class UploadResponse {

    private String fileName;
    /**
     * A long, so sizes above the int limit of 2,147,483,647 bytes, about 2 GB, still fit.
     */
    private long fileSize;
    private String fileType;
    private String fileCategory;
    private String fileKey;
    private String downloadUrl;
    private String thumbnailUrl;
    private String localImagePath;
    /**
     * The width and height both stay 0 when they are not set, for instance for a file that is not
     * an image.
     */
    private int imageWidth;
    private int imageHeight;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileCategory() {
        return fileCategory;
    }

    public void setFileCategory(String fileCategory) {
        this.fileCategory = fileCategory;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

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
