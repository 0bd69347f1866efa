/*
 * Holds invoice header details as bot media: an id and seven strings for company name, tax
 * registration number, address, telephone, bank name, account number and an inner company name.
 * Each field has a public getter and setter. Parcelling writes the eight strings in declaration
 * order, and the Parcel constructor reads them back in that same order.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * 开票抬头卡片
 */
@NotProguard
public class BotMedia_InvoiceInfoCard extends BimbotMedia implements Parcelable {

    /**
     * The get_id and set_id accessors copy this field's name, underscore included, rather than
     * using getId and setId.
     */
    public String _id;
    public String companyName;
    public String taxRegNumber;
    public String companyAddress;
    public String companyTelephone;
    public String bankName;
    public String accountNumber;
    public String innerCompanyName;

    /**
     * Leaves all eight strings null so callers fill them through the setters.
     */
    public BotMedia_InvoiceInfoCard() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTaxRegNumber() {
        return taxRegNumber;
    }

    public void setTaxRegNumber(String taxRegNumber) {
        this.taxRegNumber = taxRegNumber;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyTelephone() {
        return companyTelephone;
    }

    public void setCompanyTelephone(String companyTelephone) {
        this.companyTelephone = companyTelephone;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getInnerCompanyName() {
        return innerCompanyName;
    }

    public void setInnerCompanyName(String innerCompanyName) {
        this.innerCompanyName = innerCompanyName;
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them; readString returns null
     * wherever a null was written.
     */
    protected BotMedia_InvoiceInfoCard(Parcel in) {
        this._id = in.readString();
        this.companyName = in.readString();
        this.taxRegNumber = in.readString();
        this.companyAddress = in.readString();
        this.companyTelephone = in.readString();
        this.bankName = in.readString();
        this.accountNumber = in.readString();
        this.innerCompanyName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order from _id to innerCompanyName is the sole contract with the Parcel
     * constructor; a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.companyName);
        dest.writeString(this.taxRegNumber);
        dest.writeString(this.companyAddress);
        dest.writeString(this.companyTelephone);
        dest.writeString(this.bankName);
        dest.writeString(this.accountNumber);
        dest.writeString(this.innerCompanyName);
    }

    /**
     * Android reads this field by name to rebuild an invoice card; newArray returns an array of
     * nulls.
     */
    public static final Creator<BotMedia_InvoiceInfoCard> CREATOR = new Creator<BotMedia_InvoiceInfoCard>() {
        @Override
        public BotMedia_InvoiceInfoCard createFromParcel(Parcel source) {
            return new BotMedia_InvoiceInfoCard(source);
        }

        @Override
        public BotMedia_InvoiceInfoCard[] newArray(int size) {
            return new BotMedia_InvoiceInfoCard[size];
        }
    };
}
