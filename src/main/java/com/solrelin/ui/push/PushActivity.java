/*
 * Adds no behaviour to its parent activity; onCreate only forwards the saved state.
 */
package com.solrelin.ui.push;

import android.os.Bundle;

import com.umeng.message.UmengNotifyClickActivity;

public class PushActivity extends UmengNotifyClickActivity {

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }
}
