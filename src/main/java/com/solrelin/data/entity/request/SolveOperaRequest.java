/*
 * Request body pairing a nullable Integer isSolve with ids, a single String; both stay null until
 * set.
 */
package com.solrelin.data.entity.request;

public class SolveOperaRequest {
  private Integer isSolve;
  private String ids;

  public Integer getIsSolve() {
    return isSolve;
  }

  public void setIsSolve(Integer isSolve) {
    this.isSolve = isSolve;
  }

  public String getIds() {
    return ids;
  }

  public void setIds(String ids) {
    this.ids = ids;
  }
}
