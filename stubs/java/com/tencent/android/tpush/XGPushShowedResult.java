// Stand-in for Tencent XG push's XGPushShowedResult (push SDK, not served): a notification that arrived.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult extends XGPushMessage {
    private final int notifactionId;

    XGPushShowedResult(Intent intent) {
        super(intent);
        notifactionId = intent.getIntExtra("notifaction_id", 0);
    }

    public int getNotifactionId() {
        return notifactionId;
    }
}
