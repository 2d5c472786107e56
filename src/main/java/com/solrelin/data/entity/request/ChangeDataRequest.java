/*
 * Request body holding a single integer recommend_id, which stays 0 until set.
 */
package com.solrelin.data.entity.request;

public class ChangeDataRequest {
    private int recommend_id;

    public int getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(int recommend_id) {
        this.recommend_id = recommend_id;
    }
}
