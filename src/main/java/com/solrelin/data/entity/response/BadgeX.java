/*
 * Badge with two strings, txt and bg, that can be passed between Android components as a
 * Parcelable.
 */
package com.solrelin.data.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BadgeX implements Parcelable {

  /**
   * CREATOR rebuilds a BadgeX through the Parcel constructor and sizes arrays for typed-array
   * reads.
   */
  public static final Creator<BadgeX> CREATOR = new Creator<BadgeX>() {
    @Override
    public BadgeX createFromParcel(Parcel in) {
      return new BadgeX(in);
    }

    @Override
    public BadgeX[] newArray(int size) {
      return new BadgeX[size];
    }
  };
  private String txt = "";
  private String bg = "";

  /**
   * Reads txt then bg, the same order writeToParcel writes them; swapping the order on either side
   * would exchange the two values.
   */
  protected BadgeX(Parcel in) {
    txt = in.readString();
    bg = in.readString();
  }

  public String getTxt() {
    return txt;
  }

  public void setTxt(String txt) {
    this.txt = txt;
  }

  public String getBg() {
    return bg;
  }

  public void setBg(String bg) {
    this.bg = bg;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(txt);
    dest.writeString(bg);
  }
}
