/*
 * Receives broadcasts and ignores them, because onReceive has an empty body and no work follows a
 * delivered intent.
 */
package com.draralin.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
  }
}
