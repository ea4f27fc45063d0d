/*
 * Started by MainActivity.Restart and LWService's binder: relaunches the app named by the
 * "pkgName" extra in a new task, then stops itself.
 */
package com.ralvazo.lwsy.rel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class RestartGameService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String pkgName = intent.getStringExtra("pkgName");
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(pkgName);
        if (launchIntent != null) {
            Log.d(MainActivity.LWTag, "RestartGameService relaunch " + pkgName);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
