/*
 * Holds the image metadata of a message attachment (pixel width, height and a thumbnail URL) on
 * top of the file fields inherited from FileExtra. Instances come from the nested Builder,
 * obtained through a newImageBuilder factory. The factory can pre-fill values from an SDK image
 * message body, a local File or a FileModel, and build passes them through the private
 * constructor. Gson maps fields by their SerializedName keys, while the Parcelable wrapper
 * rebuilds objects through the no-arg constructor and the setters. getFileUrl normalizes the
 * stored URL whenever it is read.
 */
package com.drabera.doudou.bimworks.im.data.extra;

import com.google.gson.annotations.SerializedName;
import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.module.file.bean.FileExtend;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.util.ImageUtil;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;

import java.io.File;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class ImageExtra extends FileExtra implements Extra {
    /**
     * Stays 0 when no source supplied a size.
     */
    @SerializedName("imageWidth")
    int width;
    @SerializedName("imageHeight")
    int height;
    @SerializedName("thumbnailUrl")
    String thumbnail;

    /**
     * Used by the Parcelable wrapper's read, which creates an empty instance and then fills it
     * through the setters.
     */
    ImageExtra(){}

    /**
     * super(builder) copies the inherited file fields first; the image-only values then come from
     * the same builder.
     */
    private ImageExtra(Builder builder){
        super(builder);
        setHeight(builder.height);
        setWidth(builder.width);
        setThumbnail(builder.thumbnail);
    }

    public static Builder newImageBuilder(){
        return new Builder();
    }

    public static Builder newImageBuilder(ECImageMessageBody body){
        return new Builder(body);
    }

    public static Builder newImageBuilder(File file){
        return new Builder(file);
    }

    public static Builder newImageBuilder(FileModel file){
        return new Builder(file);
    }

    @Override
    public String getFileUrl() {
        // A null field yields an empty string without changing the field itself.
        if (fileUrl == null) {
            return "";
        }
        // Relative paths are resolved against the file server
        if (fileUrl.startsWith("/")) {
            fileUrl = "http://files.example:8888" + fileUrl;
        }
        // Strip the thumbnail suffix to point at the original image
        if (fileUrl.endsWith("_thum")) {
            // endsWith guarantees the last occurrence is the trailing one, so lastIndexOf cuts
            // only that suffix.
            fileUrl = fileUrl.substring(0,fileUrl.lastIndexOf("_thum"));
        }
        // The rewritten value is stored back into the field, so a second call sees an absolute URL
        // with no suffix and returns it unchanged. For example, "/img/a.png_thum" becomes the
        // server prefix followed by "/img/a.png".
        return fileUrl;
    }

    @Override
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * These overrides read and write the inherited fields directly and, unlike getFileUrl, apply
     * no normalization.
     */
    @Override
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String getFileExt() {
        return fileExt;
    }

    @Override
    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public void setLength(long length) {
        this.length = length;
    }

    @Override
    public long getOriginFileLength() {
        return originFileLength;
    }

    @Override
    public void setOriginFileLength(long originFileLength) {
        this.originFileLength = originFileLength;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @NotProguard
    public static final class Builder extends FileExtra.Builder {
        private int height;
        private int width;
        private String thumbnail;

        public Builder(){}

        /**
         * After the parent builder reads the common fields, width, height and thumbnail URL come
         * straight from the SDK message body.
         */
        public Builder(ECImageMessageBody body){
            super(body);
            width(body.getWidth()).height(body.getHeight())
                    .thumbnailUrl(body.getThumbnailFileUrl());
        }

        public Builder(File file){
            super(file);
            // The helper's result is taken as width at index 0 and height at index 1.
            int [] imgs = ImageUtil.getImageSize(file.getAbsolutePath());
            width(imgs[0]).height(imgs[1]);
        }

        public Builder(FileModel file){
            super(file);
            FileExtend exs = file.getExtend();
            // Without extend data the dimensions stay 0 and the thumbnail stays null; the
            // thumbnail comes from the model's preview URL, not from the extend object.
            if (exs != null) {
                width(exs.getImageWidth())
                        .height(exs.getImageHeight())
                        .thumbnailUrl(file.getPreviewUrl());
            }
        }

        public Builder height(int height){
            this.height = height;
            return this;
        }
        public Builder width(int width){
            this.width = width;
            return this;
        }

        public Builder thumbnailUrl(String thumbnail){
            this.thumbnail = thumbnail;
            return this;
        }

        @Override
        public ImageExtra build() {
            return new ImageExtra(this);
        }
    }
}
