/*
 * Holds a worksheet record (creator, name, id) with a typed list of DUserInfo entries, each
 * holding a nickname and a duty, and implements Parcelable for both. Each Parcel constructor reads
 * strings in exactly the order its writeToParcel writes them, ending with the typed list.
 */
package com.drabera.doudou.bimworks.module.workbench.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

@NotProguard
public class DubanUser implements Parcelable{
  @NotProguard
  public static class DUserInfo implements Parcelable{
  public  static final String JIANDUEREN="2";
  public static final String FANKUIREN="1";
  public static final String FUZEREN="3";
  public static final String ZHIPAIREN="4";
    public String nickname;
    public String duty;

    /**
     * Reads nickname then duty, the same order writeToParcel writes them.
     */
    protected DUserInfo(Parcel in) {
      nickname = in.readString();
      duty = in.readString();
    }

    public  DUserInfo(){

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(nickname);
      dest.writeString(duty);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<DUserInfo> CREATOR = new Creator<DUserInfo>() {
      @Override
      public DUserInfo createFromParcel(Parcel in) {
        return new DUserInfo(in);
      }

      @Override
      public DUserInfo[] newArray(int size) {
        return new DUserInfo[size];
      }
    };
  }

  public String worksheet_creat_person;
  public String worksheet_name;
public DubanUser(){

}
  /**
   * Reads fields in writeToParcel order: creator, name, id, then the typed list.
   */
  protected DubanUser(Parcel in) {
    worksheet_creat_person = in.readString();
    worksheet_name = in.readString();
    worksheet_id = in.readString();
    // When a null list was written, writeTypedList stores -1 and createTypedArrayList returns
    // null, so a null userInfo stays null.
    userInfo = in.createTypedArrayList(DUserInfo.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(worksheet_creat_person);
    dest.writeString(worksheet_name);
    dest.writeString(worksheet_id);
    // Writes the element count, then each element through its own writeToParcel.
    dest.writeTypedList(userInfo);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<DubanUser> CREATOR = new Creator<DubanUser>() {
    @Override
    public DubanUser createFromParcel(Parcel in) {
      return new DubanUser(in);
    }

    @Override
    public DubanUser[] newArray(int size) {
      return new DubanUser[size];
    }
  };

  public String worksheet_id;
  public List<DUserInfo> userInfo;

}
