// Stand-in for Umeng push's PushAgent (push SDK, not rebuilt): registers no device; holds the click handler that a delivered message goes to.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent agent;
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    public static synchronized PushAgent getInstance(Context context) {
        if (agent == null) {
            agent = new PushAgent();
        }
        return agent;
    }

    public void onAppStart() {
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }
}
