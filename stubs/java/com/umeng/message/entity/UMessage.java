// Stand-in for Umeng push's UMessage (push SDK; its served build needs an unserved dependency): a push message with its custom payload.
package com.umeng.message.entity;

public class UMessage {
    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}
