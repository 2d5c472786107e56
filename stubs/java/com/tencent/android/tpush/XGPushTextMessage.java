// Stand-in for Tencent XG push's XGPushTextMessage (push SDK, not served): a pass-through message.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage extends XGPushMessage {
    XGPushTextMessage(Intent intent) {
        super(intent);
    }
}
