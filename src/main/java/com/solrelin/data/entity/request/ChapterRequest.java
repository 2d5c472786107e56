/*
 * Request body that names a chapter and a movie by string id and carries three integer options:
 * auto_pay, opera_type and is_buy. The int fields stay 0 and the string ids stay null until set,
 * so a caller has to set each value it needs before sending.
 */
package com.solrelin.data.entity.request;

public class ChapterRequest {
    private int auto_pay;
    private String chapter_id;
    private String movies_id;
    private int opera_type;
    private int is_buy;

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getAuto_pay() {
        return auto_pay;
    }

    public void setAuto_pay(int auto_pay) {
        this.auto_pay = auto_pay;
    }

    public int getOpera_type() {
        return opera_type;
    }

    public void setOpera_type(int opera_type) {
        this.opera_type = opera_type;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getMovies_id() {
        return movies_id;
    }

    public void setMovies_id(String movies_id) {
        this.movies_id = movies_id;
    }
}
