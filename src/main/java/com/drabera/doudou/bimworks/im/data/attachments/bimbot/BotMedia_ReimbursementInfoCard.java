/*
 * Holds one reimbursement-standard card sent as bot media and lets Android pass it through a
 * Parcel. Nine public string fields carry the rank name, the lodging standard, four transport
 * entries, grants and a currency unit, and each can also be reached through a getter and setter
 * pair. writeToParcel and the Parcel constructor handle the fields in the same fixed order, and
 * CREATOR connects the constructor to the framework.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * 报销标准信息
 */
@NotProguard
public class BotMedia_ReimbursementInfoCard extends BimbotMedia implements Parcelable {

    /**报销职级名称*/
    public String level;

    /**住宿标准*/
    public String accommodationFee;

    /**
     * Carried as text and parcelled third, between accommodationFee and transpotation_Aircraft.
     */
    public String unlicensedAccom;

    /**交通事项: 飞机*/
    public String transpotation_Aircraft;

    /**交通事项: 铁路*/
    public String transpotation_Train;

    /**交通事项: 轮船*/
    public String transportation_Ship;

    /**交通事项: 汽车*/
    public String transportation_Car;

    /**补助*/
    public String grants;

    /**货币单位*/
    public String currencyUnit;

    public BotMedia_ReimbursementInfoCard() {
    }

    /**
     * The order must match writeToParcel field for field; a mismatch quietly moves each later
     * value into the next field instead of failing.
     */
    protected BotMedia_ReimbursementInfoCard(Parcel in) {

        level = in.readString();
        accommodationFee = in.readString();
        unlicensedAccom = in.readString();
        transpotation_Aircraft = in.readString();
        transpotation_Train = in.readString();
        transportation_Ship = in.readString();
        transportation_Car = in.readString();
        // Amounts such as grants stay as text, and currencyUnit is a separate field, so no
        // arithmetic or unit conversion happens on this object.
        grants = in.readString();
        currencyUnit = in.readString();
    }

    /**
     * The framework finds this through the name CREATOR; each call to createFromParcel builds a
     * fresh card.
     */
    public static final Creator<BotMedia_ReimbursementInfoCard> CREATOR = new Creator<BotMedia_ReimbursementInfoCard>() {
        @Override
        public BotMedia_ReimbursementInfoCard createFromParcel(Parcel in) {
            return new BotMedia_ReimbursementInfoCard(in);
        }

        @Override
        public BotMedia_ReimbursementInfoCard[] newArray(int size) {
            return new BotMedia_ReimbursementInfoCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Uses the same nine-field order as the Parcel constructor; flags are ignored, and
        // describeContents reports no file descriptors.
        parcel.writeString(level);
        parcel.writeString(accommodationFee);
        parcel.writeString(unlicensedAccom);
        parcel.writeString(transpotation_Aircraft);
        parcel.writeString(transpotation_Train);
        parcel.writeString(transportation_Ship);
        parcel.writeString(transportation_Car);
        parcel.writeString(grants);
        parcel.writeString(currencyUnit);
    }

    /**
     * Getters and setters go straight to the public fields without checks.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAccommodationFee() {
        return accommodationFee;
    }

    public void setAccommodationFee(String accommodationFee) {
        this.accommodationFee = accommodationFee;
    }

    public String getUnlicensedAccom() {
        return unlicensedAccom;
    }

    public void setUnlicensedAccom(String unlicensedAccom) {
        this.unlicensedAccom = unlicensedAccom;
    }

    /**
     * Accessor names copy each field's spelling exactly, so aircraft and train use
     * getTranspotation_ while ship and car use getTransportation_.
     */
    public String getTranspotation_Aircraft() {
        return transpotation_Aircraft;
    }

    public void setTranspotation_Aircraft(String transpotation_Aircraft) {
        this.transpotation_Aircraft = transpotation_Aircraft;
    }

    public String getTranspotation_Train() {
        return transpotation_Train;
    }

    public void setTranspotation_Train(String transpotation_Train) {
        this.transpotation_Train = transpotation_Train;
    }

    public String getTransportation_Ship() {
        return transportation_Ship;
    }

    public void setTransportation_Ship(String transportation_Ship) {
        this.transportation_Ship = transportation_Ship;
    }

    public String getTransportation_Car() {
        return transportation_Car;
    }

    public void setTransportation_Car(String transportation_Car) {
        this.transportation_Car = transportation_Car;
    }

    public String getGrants() {
        return grants;
    }

    public void setGrants(String grants) {
        this.grants = grants;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

}
