// Stand-in for Tencent XG push's XGPushClickedResult (push SDK, not served): a notification the user tapped.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult extends XGPushMessage {
    XGPushClickedResult(Intent intent) {
        super(intent);
    }
}
