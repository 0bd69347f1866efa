/*
 * Holds one pay slip from the bot as seventeen strings, lang plus sixteen amounts, and parcels
 * them after the BimbotMedia fields. Amounts are never converted to numbers here, so any text that
 * was set, including empty or null, passes through unchanged. Getters and setters only store and
 * return values. The one rule the class keeps is that the protected constructor reads the strings
 * in exactly the order writeToParcel writes them.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Bot card with one month's pay slip; lang "en" shows English labels. Amounts are text as sent.
 */
@NotProguard
public class BotMedia_SalaryCard extends BimbotMedia implements Parcelable {

    /**
     * Only stored and parceled; no code here compares it to any value.
     */
    private String lang;
    private String fix_salary;
    private String achievement_salary;
    private String base_salary;
    private String age_salary;
    private String overtime_pay;
    private String birthday_congratulate;
    private String newyear_congratulate;
    private String additional_salary;
    private String chargeback_salary;
    private String socail_security_person;
    private String accumulation_fund_person;
    private String tax_person;
    private String pre_tax_salary;
    private String tax_salary;
    private String additional_salary_after_tax;
    /**
     * Stored as text like every amount. No sum of the other fields is computed or checked against
     * it.
     */
    private String actual_pay;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getFix_salary() {
        return fix_salary;
    }

    public void setFix_salary(String fix_salary) {
        this.fix_salary = fix_salary;
    }

    public String getAchievement_salary() {
        return achievement_salary;
    }

    public void setAchievement_salary(String achievement_salary) {
        this.achievement_salary = achievement_salary;
    }

    public String getBase_salary() {
        return base_salary;
    }

    public void setBase_salary(String base_salary) {
        this.base_salary = base_salary;
    }

    public String getAge_salary() {
        return age_salary;
    }

    public void setAge_salary(String age_salary) {
        this.age_salary = age_salary;
    }

    public String getOvertime_pay() {
        return overtime_pay;
    }

    public void setOvertime_pay(String overtime_pay) {
        this.overtime_pay = overtime_pay;
    }

    public String getBirthday_congratulate() {
        return birthday_congratulate;
    }

    public void setBirthday_congratulate(String birthday_congratulate) {
        this.birthday_congratulate = birthday_congratulate;
    }

    public String getNewyear_congratulate() {
        return newyear_congratulate;
    }

    public void setNewyear_congratulate(String newyear_congratulate) {
        this.newyear_congratulate = newyear_congratulate;
    }

    public String getAdditional_salary() {
        return additional_salary;
    }

    public void setAdditional_salary(String additional_salary) {
        this.additional_salary = additional_salary;
    }

    public String getChargeback_salary() {
        return chargeback_salary;
    }

    public void setChargeback_salary(String chargeback_salary) {
        this.chargeback_salary = chargeback_salary;
    }

    public String getSocail_security_person() {
        return socail_security_person;
    }

    public void setSocail_security_person(String socail_security_person) {
        this.socail_security_person = socail_security_person;
    }

    public String getAccumulation_fund_person() {
        return accumulation_fund_person;
    }

    public void setAccumulation_fund_person(String accumulation_fund_person) {
        this.accumulation_fund_person = accumulation_fund_person;
    }

    public String getTax_person() {
        return tax_person;
    }

    public void setTax_person(String tax_person) {
        this.tax_person = tax_person;
    }

    public String getPre_tax_salary() {
        return pre_tax_salary;
    }

    public void setPre_tax_salary(String pre_tax_salary) {
        this.pre_tax_salary = pre_tax_salary;
    }

    public String getTax_salary() {
        return tax_salary;
    }

    public void setTax_salary(String tax_salary) {
        this.tax_salary = tax_salary;
    }

    public String getAdditional_salary_after_tax() {
        return additional_salary_after_tax;
    }

    public void setAdditional_salary_after_tax(String additional_salary_after_tax) {
        this.additional_salary_after_tax = additional_salary_after_tax;
    }

    public String getActual_pay() {
        return actual_pay;
    }

    public void setActual_pay(String actual_pay) {
        this.actual_pay = actual_pay;
    }

    /**
     * Empty card for code that fills it through setters; every field starts as null.
     */
    public BotMedia_SalaryCard() {
    }

    /**
     * Seventeen reads follow super(in), one per field in declaration order. Adding a field here
     * without the same insert in writeToParcel shifts every later value by one slot, so
     * base_salary would receive the text written for age_salary.
     */
    protected BotMedia_SalaryCard(android.os.Parcel in) {
        super(in);
        // lang is read first because it was written first, right after the superclass data.
        lang = in.readString();
        fix_salary = in.readString();
        achievement_salary = in.readString();
        base_salary = in.readString();
        age_salary = in.readString();
        overtime_pay = in.readString();
        birthday_congratulate = in.readString();
        newyear_congratulate = in.readString();
        additional_salary = in.readString();
        chargeback_salary = in.readString();
        socail_security_person = in.readString();
        accumulation_fund_person = in.readString();
        tax_person = in.readString();
        // pre_tax_salary and tax_salary are neighbours of the same type. A swap in only one method
        // would not be caught by the compiler and would only show as wrong values.
        pre_tax_salary = in.readString();
        tax_salary = in.readString();
        additional_salary_after_tax = in.readString();
        actual_pay = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // BimbotMedia's fields come before the slip so that its Parcel constructor, run through
        // super(in), reads them first.
        super.writeToParcel(dest, flags);
        dest.writeString(lang);
        dest.writeString(fix_salary);
        dest.writeString(achievement_salary);
        dest.writeString(base_salary);
        dest.writeString(age_salary);
        dest.writeString(overtime_pay);
        dest.writeString(birthday_congratulate);
        dest.writeString(newyear_congratulate);
        dest.writeString(additional_salary);
        dest.writeString(chargeback_salary);
        dest.writeString(socail_security_person);
        dest.writeString(accumulation_fund_person);
        dest.writeString(tax_person);
        dest.writeString(pre_tax_salary);
        dest.writeString(tax_salary);
        dest.writeString(additional_salary_after_tax);
        // This is the last write, so actual_pay must also be the constructor's last read.
        dest.writeString(actual_pay);
    }

    @Override
    public int describeContents() {
        // Only strings are written, so no file-descriptor flag is needed.
        return 0;
    }

    /**
     * Android reads this public static field by name; newArray supports typed arrays of cards.
     */
    public static final Creator<BotMedia_SalaryCard> CREATOR = new Creator<BotMedia_SalaryCard>() {
        @Override
        public BotMedia_SalaryCard createFromParcel(android.os.Parcel in) {
            // Delegates to the protected constructor, which reads the superclass data and then the
            // seventeen strings.
            return new BotMedia_SalaryCard(in);
        }

        @Override
        public BotMedia_SalaryCard[] newArray(int size) {
            // Every slot starts as null.
            return new BotMedia_SalaryCard[size];
        }
    };
}
