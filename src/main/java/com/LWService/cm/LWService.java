/*
 * Bound service for restarting the game: its binder releases the caller's connection and
 * relaunches the caller's app through RestartGameService.
 */
package com.LWService.cm;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.ralvazo.lwsy.rel.RestartGameService;

public class LWService extends Service {
    private final MyBinder binder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class MyBinder extends Binder {
        public void startRestart(Activity activity, ServiceConnection connection) {
            activity.unbindService(connection);
            Intent intent = new Intent(activity, RestartGameService.class);
            intent.putExtra("pkgName", activity.getPackageName());
            activity.startService(intent);
        }
    }
}
