// Stand-in for Tencent XG push's XGPushBaseReceiver (push SDK, not served): turns the push broadcasts into the receiver's callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";
    /** Extras of ACTION_FEEDBACK: which result (TYPE_*), its error code and its tag. */
    public static final String EXTRA_TYPE = "feedback_type", EXTRA_ERROR_CODE = "error_code", EXTRA_TAG = "tag";
    public static final int TYPE_REGISTER = 1, TYPE_UNREGISTER = 2, TYPE_SET_TAG = 3, TYPE_DEL_TAG = 4,
            TYPE_NOTIFACTION_CLICKED = 5, TYPE_NOTIFACTION_SHOWED = 6;
    public static final int SUCCESS = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) return;
        int code = intent.getIntExtra(EXTRA_ERROR_CODE, SUCCESS);
        String tag = intent.getStringExtra(EXTRA_TAG);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_REGISTER: onRegisterResult(context, code, new XGPushRegisterResult(intent)); break;
            case TYPE_UNREGISTER: onUnregisterResult(context, code); break;
            case TYPE_SET_TAG: onSetTagResult(context, code, tag); break;
            case TYPE_DEL_TAG: onDeleteTagResult(context, code, tag); break;
            case TYPE_NOTIFACTION_CLICKED: onNotifactionClickedResult(context, new XGPushClickedResult(intent)); break;
            case TYPE_NOTIFACTION_SHOWED: onNotifactionShowedResult(context, new XGPushShowedResult(intent)); break;
            default: break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
