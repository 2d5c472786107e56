/*
 * Carries one integer, sned, set at construction and readable or replaceable through accessors.
 */
package com.solrelin.data.entity;

public class RequestSendBean {
  private int sned;

  public RequestSendBean(int sned) {
    this.sned = sned;
  }

  public int getSned() {
    return sned;
  }

  public void setSned(int sned) {
    this.sned = sned;
  }
}
