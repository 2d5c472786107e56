// Stand-in for Tencent XG push's XGPushClickedResult (push SDK, not served): a notification the user tapped.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {
    private final String title, content, customContent;

    XGPushClickedResult(Intent intent) {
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
