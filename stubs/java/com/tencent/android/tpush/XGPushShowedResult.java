// Stand-in for Tencent XG push's XGPushShowedResult (push SDK, not served): a notification that arrived.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult {
    private final String title, content, customContent;
    private final int notifactionId;

    XGPushShowedResult(Intent intent) {
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        customContent = intent.getStringExtra("custom_content");
        notifactionId = intent.getIntExtra("notifaction_id", 0);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public int getNotifactionId() {
        return notifactionId;
    }
}
