/*
 * Plain model holding a title string and a second string named yy2c, both null until set.
 */
package com.solrelin.data.entity.response;

public class CheckIn {
  private String title;
  private String yy2c;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getYy2c() {
    return yy2c;
  }

  public void setYy2c(String yy2c) {
    this.yy2c = yy2c;
  }
}
