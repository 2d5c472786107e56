/*
 * Groups three results for one user, the bind status, the user info stored as snsUserInfo and a
 * CheckIn value exposed as button, so they can be passed around as one object.
 */
package com.solrelin.data.entity.response;

public class UserInfoAndBindStatus {

    private BindStatus bindStatus;
    private UserInfo snsUserInfo;
    private CheckIn button;

    public CheckIn getButton() {
        return button;
    }

    public void setButton(CheckIn button) {
        this.button = button;
    }

    public UserInfo getSnsUserInfo() {
        return snsUserInfo;
    }

    public void setSnsUserInfo(UserInfo snsUserInfo) {
        this.snsUserInfo = snsUserInfo;
    }

    public BindStatus getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(BindStatus bindStatus) {
        this.bindStatus = bindStatus;
    }
}
