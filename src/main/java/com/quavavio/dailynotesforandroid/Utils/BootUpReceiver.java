/*
 * Launches SplashScreen whenever this receiver gets any broadcast.
 */
package com.quavavio.dailynotesforandroid.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavavio.dailynotesforandroid.SplashScreen;

public class BootUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent splashActivity = new Intent(context, SplashScreen.class);
        // A receiver's context has no activity task, so a new task is required to start the
        // activity.
        splashActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(splashActivity);
    }


}
