/*
 * Carries a public-number image-text share as six strings and implements Parcelable by hand
 * alongside Extra. Two buildFrom overloads fill it from a message item or from a
 * PublicNumberShareBean, in both cases with type "2", and buildTo turns it back into a
 * PublicNumberShareBean. The Parcel order (type, pubID, title, thumbUrl, content, fullUrl) differs
 * from the field declaration order, and the Parcel constructor and writeToParcel must keep it in
 * step.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberShareBean;

/**
 * Public number share IMG-TXT message data.
 * Supported message type 2
 */
@NotProguard
public class PnImgTxtData implements Parcelable,Extra {

    public String type;
    public String title;
    public String pubID;
    public String thumbUrl;
    public String content;
    public String fullUrl;


    /**
     * Type "2" marks an image-text share, as the class comment says. The item's getTitle and
     * getContent supply the title and content.
     */
    public static PnImgTxtData buildFrom(PublicNumberMsgEntity.Item item) {
        PnImgTxtData data = new PnImgTxtData();
        data.type = "2";
        data.title  = item.getTitle();
        // pubID takes the item's getID here, whereas the bean overload below fills it from
        // getPublicNumId.
        data.pubID = item.getID();
        data.thumbUrl = item.getPicUrl();
        data.content = item.getContent();
        data.fullUrl = item.getUrl();
        return data;
    }

    public static PnImgTxtData buildFrom(PublicNumberShareBean bean) {
        PnImgTxtData data = new PnImgTxtData();
        data.type = "2";
        data.title = bean.getTitle();
        data.pubID = bean.getPublicNumId();
        data.thumbUrl = bean.getPicUrl();
        data.content = bean.getContent();
        data.fullUrl = bean.getUrl();
        return data;
    }

    /**
     * Copies five fields back and drops type, since no setter on the bean receives it. Example:
     * buildFrom(bean) followed by buildTo keeps title, content, picture URL, URL and public number
     * id.
     */
    public static PublicNumberShareBean buildTo(PnImgTxtData data) {
        PublicNumberShareBean bean = new PublicNumberShareBean();
        bean.setTitle(data.title);
        bean.setContent(data.content);
        bean.setPicUrl(data.thumbUrl);
        bean.setUrl(data.fullUrl);
        bean.setPublicNumId(data.pubID);
        return bean;
    }

    /**
     * Reads pubID before title to match writeToParcel, not the declaration order above; any change
     * here must be made in writeToParcel too.
     */
    protected PnImgTxtData(Parcel in) {
        type = in.readString();
        pubID = in.readString();
        title = in.readString();
        thumbUrl = in.readString();
        content = in.readString();
        fullUrl = in.readString();
    }

    public static final Creator<PnImgTxtData> CREATOR = new Creator<PnImgTxtData>() {
        @Override
        public PnImgTxtData createFromParcel(Parcel in) {
            return new PnImgTxtData(in);
        }

        @Override
        public PnImgTxtData[] newArray(int size) {
            return new PnImgTxtData[size];
        }
    };

    public PnImgTxtData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(pubID);
        dest.writeString(title);
        dest.writeString(thumbUrl);
        dest.writeString(content);
        dest.writeString(fullUrl);
    }
}
