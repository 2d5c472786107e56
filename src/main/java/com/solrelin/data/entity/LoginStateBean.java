/*
 * Wraps a single integer login state, given at construction and changeable through its setter.
 */
package com.solrelin.data.entity;

public class LoginStateBean {
    private int login_state;

    public int getLogin_state() {
        return login_state;
    }

    public void setLogin_state(int login_state) {
        this.login_state = login_state;
    }

    public LoginStateBean(int login_state) {
        this.login_state = login_state;
    }
}
