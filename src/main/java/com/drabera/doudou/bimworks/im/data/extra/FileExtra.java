/*
 * Describes a file attached to an IM message: its name, category, local path, size, download URL,
 * transfer progress, extension and compression state. Gson maps three fields to the JSON keys
 * fileName, fileSize and downloadUrl. The @Parcel annotation pairs the class with
 * FileExtra$$Parcelable, which reads and writes every field through these accessors. New instances
 * come from a Builder seeded from an SDK file message body, a local File, a FileModel or nothing.
 * build copies seven values across, while the category keeps its default and progress starts
 * empty.
 */
package com.drabera.doudou.bimworks.im.data.extra;

import com.google.gson.annotations.SerializedName;
import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.util.FileUtil;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

import java.io.File;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class FileExtra implements Extra {

    @SerializedName("fileName")
    protected String fileName;
    /**
     * Defaults to "file". The Builder never changes it, but a parcel read overwrites it with
     * whatever was written, null included.
     */
    protected String fileCategory = "file";
    protected String localPath;
    /**
     * The JSON key is fileSize, not length.
     */
    @SerializedName("fileSize")
    protected long length;
    protected String progress;
    @SerializedName("downloadUrl")
    protected String fileUrl;

    /**
     * The Builder never sets the progress fields, so a built instance starts with progress null
     * and progressPercent 0.
     */
    protected int progressPercent;
    protected String fileExt;
    protected boolean compressed;
    protected long originFileLength;

    /**
     * Package-private so that FileExtra$$Parcelable, in this package, can create an empty instance
     * before filling it.
     */
    FileExtra() {
    }

    /**
     * Copies the seven Builder values through the setters; fileCategory, progress and
     * progressPercent keep their defaults.
     */
    protected FileExtra(Builder builder) {
        setFileUrl(builder.fileUrl);
        setLocalPath(builder.localPath);
        setFileExt(builder.fileExt);
        setFileName(builder.fileName);
        setLength(builder.length);
        setOriginFileLength(builder.originFileLength);
        setCompressed(builder.compressed);
    }

    public static Builder newFileBuilder(ECFileMessageBody fileMsgBody) {
        return new Builder(fileMsgBody);
    }

    public static Builder newFileBuilder(File file) {
        return new Builder(file);
    }

    public static Builder newFileBuilder(FileModel file) {
        return new Builder(file);
    }

    public static Builder newFileBuilder() {
        return new Builder();
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getOriginFileLength() {
        return originFileLength;
    }

    public void setOriginFileLength(long originFileLength) {
        this.originFileLength = originFileLength;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    @NotProguard
    public static class Builder {
        protected String fileUrl;
        protected String localPath;
        protected String fileExt;
        protected String fileName;
        protected long length;
        protected boolean compressed;
        protected long originFileLength;

        public Builder() {
        }

        /**
         * Takes all seven values from the SDK body, mapping its remote URL to fileUrl and its
         * local URL to localPath; a null body throws NullPointerException.
         */
        public Builder(ECFileMessageBody fileMsgBody) {
            this.fileName(fileMsgBody.getFileName())
                    .fileUrl(fileMsgBody.getRemoteUrl())
                    .localPath(fileMsgBody.getLocalUrl())
                    .length(fileMsgBody.getLength())
                    .fileExt(fileMsgBody.getFileExt())
                    .compressed(fileMsgBody.isCompress())
                    .originFileLength(fileMsgBody.getOriginFileLength());
        }

        /**
         * A null File leaves the Builder empty. For a 2048-byte local file, length and
         * originFileLength both become 2048, compressed is false and fileUrl stays null.
         */
        public Builder(File file) {
            if (null != file) {
                this.fileName(file.getName())
                        .localPath(file.getAbsolutePath())
                        .length(file.length())
                        .compressed(false)
                        .originFileLength(file.length())
                        .fileExt(FileUtil.getExtension(file.getName()));
            }
        }

        /**
         * Describes a remote file: its URL becomes fileUrl, its size fills both length fields, its
         * type becomes fileExt and localPath stays null. Unlike the File constructor, it has no
         * null check.
         */
        public Builder(FileModel file) {
            this.fileUrl(file.getUrl())
                    .length(file.getSize())
                    .originFileLength(file.getSize())
                    .compressed(file.isCompressed())
                    .fileName(file.getName())
                    .fileExt(file.getType());
        }

        /**
         * Each setter returns the Builder for chaining; calling one twice keeps the last value.
         */
        public Builder fileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
            return this;
        }

        public Builder localPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public Builder fileExt(String fileExt) {
            this.fileExt = fileExt;
            return this;
        }

        public Builder compressed(boolean compressed) {
            this.compressed = compressed;
            return this;
        }

        public Builder fileName(String name) {
            this.fileName = name;
            return this;
        }

        public Builder length(long length) {
            this.length = length;
            return this;
        }

        public Builder originFileLength(long originFileLength) {
            this.originFileLength = originFileLength;
            return this;
        }

        /**
         * Every call returns a new FileExtra built from the Builder's current values, so one
         * Builder can produce several.
         */
        public FileExtra build() {
            return new FileExtra(this);
        }
    }

    public String getFileCategory() {
        return fileCategory;
    }

    public void setFileCategory(String fileCategory) {
        this.fileCategory = fileCategory;
    }
}
