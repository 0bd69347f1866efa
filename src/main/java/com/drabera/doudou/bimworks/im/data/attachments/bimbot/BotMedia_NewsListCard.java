/*
 * Carries one news item of a bot news list as five plain strings and moves it through an Android
 * Parcel after the BimbotMedia fields. No field is checked or parsed here, so date stays as the
 * text that was set.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * One news item of a bot news list; date is "yyyy-MM-dd HH:mm".
 */
@NotProguard
public class BotMedia_NewsListCard extends BimbotMedia implements Parcelable {

    private String article;
    private String date;
    private String source;
    private String icon;
    private String detailurl;

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public BotMedia_NewsListCard() {
    }

    /**
     * Field order must match writeToParcel exactly, because a Parcel stores values without names.
     * If article and date were swapped here only, a card written with article A and date D would
     * come back with article D and date A.
     */
    protected BotMedia_NewsListCard(android.os.Parcel in) {
        super(in);
        article = in.readString();
        date = in.readString();
        source = in.readString();
        icon = in.readString();
        detailurl = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The superclass writes first, so its constructor, run by super(in), reads its own fields
        // before this class reads article.
        super.writeToParcel(dest, flags);
        dest.writeString(article);
        dest.writeString(date);
        dest.writeString(source);
        dest.writeString(icon);
        dest.writeString(detailurl);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    public static final Creator<BotMedia_NewsListCard> CREATOR = new Creator<BotMedia_NewsListCard>() {
        @Override
        public BotMedia_NewsListCard createFromParcel(android.os.Parcel in) {
            return new BotMedia_NewsListCard(in);
        }

        @Override
        public BotMedia_NewsListCard[] newArray(int size) {
            return new BotMedia_NewsListCard[size];
        }
    };
}
