/*
 * Plain data holder extending BaseModel. Private fields are reached through getter and setter
 * pairs, while pageWidth, pageHeight, title and sequence are public and read or written directly,
 * with no accessor. No method does more than return or store its field, so nothing here checks or
 * adjusts a value.
 */
package com.solrelin.data.db.table;

import com.solrelin.base.BaseModel;

public class ChapterInfo2 extends BaseModel {
    private String url;
    private String cover;
    private String author;
    private String description;
    private String summary;
    private int pageCount;
    public int pageWidth;
    public int pageHeight;
    private boolean read;

    public String title;

    /**
     * Boxed Integer, unlike the int fields, so it can stay null when unset; the primitive fields
     * default to 0 or false.
     */
    public Integer sequence;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
