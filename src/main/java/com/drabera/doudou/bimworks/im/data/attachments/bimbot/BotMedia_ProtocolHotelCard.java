/*
 * Holds one partner-hotel card sent as bot media and lets Android pass it through a Parcel.
 * Fifteen string fields are public and can also be reached through plain getter and setter pairs
 * that touch the same state. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. The framework calls CREATOR to rebuild the
 * object or to allocate arrays of it. Only the fields declared in this class go into the parcel.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * 合作酒店信息
 */
@NotProguard
public class BotMedia_ProtocolHotelCard extends BimbotMedia implements Parcelable {

    /**合作酒店id*/
    public String id;

    /**合作酒店名称*/
    public String name;

    /**合作酒店所在城市*/
    public String city;

    /**公司坐标*/
    public String companyCoordinate;

    /**合作酒店价格*/
    public String price;

    /**合作酒店是否含早*/
    public String isBreakfast;

    /**合作酒店是否协议店*/
    public String isProtocol;

    /**合作酒店距离*/
    public String distance;

    /**合作酒店所在商圈*/
    public String shop;

    /**合作酒店地址*/
    public String address;

    /**合作酒店坐标*/
    public String hotelCoordinate;

    /**合作酒店联系方式*/
    public String contact;

    /**合作酒店列表图片*/
    public String listPic;

    /**合作酒店网页图片*/
    public String webPic;

    /**合作酒店相关链接*/
    public String url;

    /**
     * Leaves every field null; callers fill the card through the public fields or the setters.
     */
    public BotMedia_ProtocolHotelCard() {
    }

    /**
     * Reads the fifteen strings in exactly the order writeToParcel writes them, and a value
     * written as null comes back as null. Adding, removing or reordering a field on one side only
     * shifts every later value into the wrong field.
     */
    protected BotMedia_ProtocolHotelCard(Parcel in) {

        id = in.readString();
        name = in.readString();
        city = in.readString();
        companyCoordinate = in.readString();
        price = in.readString();
        // The breakfast and agreement flags are kept as text exactly as received; nothing here
        // parses them into booleans.
        isBreakfast = in.readString();
        isProtocol = in.readString();
        distance = in.readString();
        shop = in.readString();
        address = in.readString();
        hotelCoordinate = in.readString();
        contact = in.readString();
        listPic = in.readString();
        webPic = in.readString();
        url = in.readString();
    }

    /**
     * The framework finds this factory by its public static final name CREATOR; createFromParcel
     * hands off to the Parcel constructor.
     */
    public static final Creator<BotMedia_ProtocolHotelCard> CREATOR = new Creator<BotMedia_ProtocolHotelCard>() {
        @Override
        public BotMedia_ProtocolHotelCard createFromParcel(Parcel in) {
            return new BotMedia_ProtocolHotelCard(in);
        }

        @Override
        public BotMedia_ProtocolHotelCard[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new BotMedia_ProtocolHotelCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must stay aligned with the Parcel constructor; the flags argument is
        // not used.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(city);
        parcel.writeString(companyCoordinate);
        parcel.writeString(price);
        parcel.writeString(isBreakfast);
        parcel.writeString(isProtocol);
        parcel.writeString(distance);
        parcel.writeString(shop);
        parcel.writeString(address);
        parcel.writeString(hotelCoordinate);
        parcel.writeString(contact);
        parcel.writeString(listPic);
        parcel.writeString(webPic);
        parcel.writeString(url);
    }

    /**
     * Accessors read and write the public fields directly, with no validation or copying, so a
     * change made through either path is seen by the other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyCoordinate() {
        return companyCoordinate;
    }

    public void setCompanyCoordinate(String companyCoordinate) {
        this.companyCoordinate = companyCoordinate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsBreakfast() {
        return isBreakfast;
    }

    public void setIsBreakfast(String isBreakfast) {
        this.isBreakfast = isBreakfast;
    }

    public String getIsProtocol() {
        return isProtocol;
    }

    public void setIsProtocol(String isProtocol) {
        this.isProtocol = isProtocol;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHotelCoordinate() {
        return hotelCoordinate;
    }

    public void setHotelCoordinate(String hotelCoordinate) {
        this.hotelCoordinate = hotelCoordinate;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getListPic() {
        return listPic;
    }

    public void setListPic(String listPic) {
        this.listPic = listPic;
    }

    public String getWebPic() {
        return webPic;
    }

    public void setWebPic(String webPic) {
        this.webPic = webPic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
