/*
 * Pairs the current chapter, kept as a string, with a list of ChapterListBean entries; the field
 * mList is exposed through getList and setList, and both values stay null until set.
 */
package com.solrelin.data.entity;

import com.solrelin.data.entity.response.ChapterListBean;

import java.util.List;

public class MovieDetailChapterBean {

  private String currentChapter;
  private List<ChapterListBean> mList;

  public String getCurrentChapter() {
    return currentChapter;
  }

  public void setCurrentChapter(String currentChapter) {
    this.currentChapter = currentChapter;
  }

  public List<ChapterListBean> getList() {
    return mList;
  }

  public void setList(List<ChapterListBean> mList) {
    this.mList = mList;
  }
}
