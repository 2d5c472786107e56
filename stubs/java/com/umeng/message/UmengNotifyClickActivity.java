// Stand-in for Umeng push's UmengNotifyClickActivity (push SDK): a clicked notification's intent carries the message body, which goes to the app's click handler.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.entity.UMessage;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        onMessage(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onMessage(intent);
    }

    public void onMessage(Intent intent) {
        String body = intent.getStringExtra("body");
        if (body != null) {
            PushAgent.getInstance(this).getNotificationClickHandler().handleMessage(this, new UMessage(body));
        }
    }
}
