/*
 * Carries the user info as one String field, null until set.
 */
package com.solrelin.data.entity.response;

public class UserInfoResponse {

    private String user_info;

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }
}
