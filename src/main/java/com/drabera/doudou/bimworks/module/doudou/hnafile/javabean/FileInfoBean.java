/*
 * Stores one document's listing data as a row of the xUtils-mapped "fileInfo" table and turns it
 * into display text. Most fields are strings, including the counters and the true/false flags,
 * which the code compares with "true" ignoring case. getShowTitle adds a localized prefix for
 * abolished documents. getShowTimeStr prefers the millisecond PostTimeOriginal: it shows relative
 * hours or minutes for a post from today and a yyyy-MM-dd date otherwise. When no timestamp is
 * set, it falls back to the PostTime string.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EntityBase;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 文档信息
 */
@Table(name = "fileInfo")
public class FileInfoBean extends EntityBase implements Serializable {
    /**
     * Pinned serialization version; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Local primary key that the database assigns on insert (autoGen), separate from Resid and
     * PaperId.
     */
    @Column(autoGen = true, isId = true, name = "id")
    public int id;

    @Column(name = "Resid")
    public String Resid;

    /**
     * PaperId together with type is what FlipFileBean passes when marking the document read, and
     * PaperId is the id used to start its download.
     */
    @Column(name = "PaperId")
    public String PaperId;

    @Column(name = "Format")
    public String Format;

    @Column(name = "CatalogCode")
    public String CatalogCode;

    @Column(name = "CatalogName")
    public String CatalogName;

    @Column(name = "ShortOrganName")
    public String ShortOrganName;

    @Column(name = "Title")
    public String Title;

    @Column(name = "FileImage")
    public String FileImage;

    /**
     * The counters are stored as text; FlipFileBean parses ClickCount with Integer.parseInt, so a
     * non-numeric value there blocks its increment.
     */
    @Column(name = "CommentCount")
    public String CommentCount;

    @Column(name = "NewCount")
    public String NewCount;

    @Column(name = "UpCount")
    public String UpCount;

    @Column(name = "ClickCount")
    public String ClickCount;

    @Column(name = "FavorCount")
    public String FavorCount;


    /**
     * The Is* flags are strings rather than booleans; the code here treats only a case-insensitive
     * "true" as set, so null, empty or any other text counts as false.
     */
    @Column(name = "IsLatest")
    public String IsLatest;

    /**
     * Preformatted time text, returned as-is by getShowTimeStr when PostTimeOriginal is zero or
     * negative.
     */
    @Column(name = "PostTime")
    public String PostTime;

    @Column(name = "IsRead")
    public String IsRead;

    @Column(name = "IsTop")
    public String IsTop;//是否置顶

    @Column(name = "IsFavorited")
    public String IsFavorited;//是否收藏

    @Column(name = "type")
    public String type;

    /**
     * Post time in epoch milliseconds; a positive value makes getShowTimeStr compute relative or
     * dated text from it instead of using PostTime.
     */
    @Column(name = "PostTimeOriginal")
    public long PostTimeOriginal;

    @Column(name = "IsAbolish")
    public String IsAbolish;


    /**
     * Ordering position stored with the row; stays 0 unless assigned.
     */
    @Column(name = "fileIndex")
    public int fileIndex = 0;

    public String getResid() {
        return Resid;
    }

    public void setResid(String resid) {
        Resid = resid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getPaperId() {
        return PaperId;
    }

    public void setPaperId(String paperId) {
        PaperId = paperId;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public String getCatalogCode() {
        return CatalogCode;
    }

    public void setCatalogCode(String catalogCode) {
        CatalogCode = catalogCode;
    }

    public String getCatalogName() {
        return CatalogName;
    }

    public void setCatalogName(String catalogName) {
        CatalogName = catalogName;
    }

    public String getShortOrganName() {
        return ShortOrganName;
    }

    public void setShortOrganName(String shortOrganName) {
        ShortOrganName = shortOrganName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getFileImage() {
        return FileImage;
    }

    public void setFileImage(String fileImage) {
        FileImage = fileImage;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }

    public String getNewCount() {
        return NewCount;
    }

    public void setNewCount(String newCount) {
        NewCount = newCount;
    }

    public String getUpCount() {
        return UpCount;
    }

    public void setUpCount(String upCount) {
        UpCount = upCount;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String clickCount) {
        ClickCount = clickCount;
    }

    public String getFavorCount() {
        return FavorCount;
    }

    public void setFavorCount(String favorCount) {
        FavorCount = favorCount;
    }

    public String getIsLatest() {
        return IsLatest;
    }

    public void setIsLatest(String isLatest) {
        IsLatest = isLatest;
    }

    public String getPostTime() {
        return PostTime;
    }

    public void setPostTime(String postTime) {
        PostTime = postTime;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String getIsTop() {
        return IsTop;
    }

    public void setIsTop(String isTop) {
        IsTop = isTop;
    }

    public String getIsFavorited() {
        return IsFavorited;
    }

    public void setIsFavorited(String isFavorited) {
        IsFavorited = isFavorited;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getPostTimeOriginal() {
        return PostTimeOriginal;
    }

    public void setPostTimeOriginal(long postTimeOriginal) {
        PostTimeOriginal = postTimeOriginal;
    }

    public String getIsAbolish() {
        return IsAbolish;
    }

    public void setIsAbolish(String isAbolish) {
        IsAbolish = isAbolish;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public String getShowTitle() {
        // Replaces a null Title with "" in the field itself, so later reads of Title also see the
        // empty string.
        if (Title == null)
            Title = "";
        // Only a case-insensitive "true" in IsAbolish adds the file_isabolish prefix; null or any
        // other value returns the plain title.
        if ("true".equalsIgnoreCase(IsAbolish)) {
            return BimApp.getInstance().getString(R.string.file_isabolish) + Title;
        } else {
            return Title;
        }

    }

    public String getShowTimeStr() {
        // The formatter and the Calendar instances below both use the device's default time zone,
        // so the same-day test and the printed date follow local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String timeStr = "";
        // Zero or negative means no timestamp, and the PostTime string, which may be null, is
        // returned instead.
        if (PostTimeOriginal > 0) {
            long curTime = System.currentTimeMillis();
            Date date;
            // A timestamp later than now skips the relative wording and is printed as a date.
            if (PostTimeOriginal > curTime)
                date = new Date(PostTimeOriginal);
            else {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                Calendar modifyCal = Calendar.getInstance();
                modifyCal.setTimeInMillis(PostTimeOriginal);
                // Relative text is used only when year, month and day of month all match today; a
                // post from 23:59 the day before, seen at 00:01, gets a date rather than minutes.
                if (cal.get(Calendar.YEAR) == modifyCal.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == modifyCal.get(Calendar.MONTH)
                        && cal.get(Calendar.DAY_OF_MONTH) == modifyCal.get(Calendar.DAY_OF_MONTH)) {
                    // Thresholds are strict and the division truncates. For example, 9,000,000 ms
                    // (2.5 h) gives 2 hours, exactly 3,600,000 ms falls through to the minute
                    // branch as 60 minutes, and 60,000 ms or less gives the one-minute text.
                    if (curTime - PostTimeOriginal > 3600000)// 大于1小时
                        return BimApp.getInstance().getString(R.string.file_time_hour, (curTime - PostTimeOriginal) / 3600000);
                    else if (curTime - PostTimeOriginal > 60000)// 大于1分钟
                        return BimApp.getInstance().getString(R.string.file_time_minute, (curTime - PostTimeOriginal) / 60000);
                    else
                        return BimApp.getInstance().getString(R.string.file_time_one_minute);
                } else
                    date = new Date(PostTimeOriginal);
            }
            // Reached for future timestamps and for posts from earlier days, which print as that
            // day's yyyy-MM-dd.
            timeStr = sdf.format(date);
        } else {
            timeStr = PostTime;
        }
        return timeStr;
    }
}
