// Stand-in helper for the Tencent XG push stand-ins (push SDK, not served): the title, content and custom content that a pushed message, a shown and a tapped notification all carry.
package com.tencent.android.tpush;

import android.content.Intent;

public abstract class XGPushMessage {
    private final String title, content, customContent;

    XGPushMessage(Intent intent) {
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        customContent = intent.getStringExtra("custom_content");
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
}
