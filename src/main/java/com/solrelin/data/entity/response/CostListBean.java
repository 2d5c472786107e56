/*
 * Row of a spending record holding movie name, chapter name, price and spend time. All four are
 * kept as strings, so any arithmetic on price or parsing of the time is left to the caller.
 */
package com.solrelin.data.entity.response;

public class CostListBean {

  private String movie_name;
  private String chapter_name;
  private String price;
  private String spend_time;

  public String getMovie_name() {
    return movie_name;
  }

  public void setMovie_name(String movie_name) {
    this.movie_name = movie_name;
  }

  public String getChapter_name() {
    return chapter_name;
  }

  public void setChapter_name(String chapter_name) {
    this.chapter_name = chapter_name;
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getSpend_time() {
    return spend_time;
  }

  public void setSpend_time(String spend_time) {
    this.spend_time = spend_time;
  }
}
