package com.solrelin.data.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作品的一个分类（id 与名称），随作品信息一起传递
 */
public class MovieType implements Parcelable {

  public static final Creator<MovieType> CREATOR = new Creator<MovieType>() {
    @Override
    public MovieType createFromParcel(Parcel in) {
      return new MovieType(in);
    }

    @Override
    public MovieType[] newArray(int size) {
      return new MovieType[size];
    }
  };
  private int id;
  private String name = "";

  protected MovieType(Parcel in) {
    id = in.readInt();
    name = in.readString();
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(name);
  }
}
