/*
 * Sends a heartbeat through CIMPushManager every 60 seconds while the service runs. The first
 * start creates the Handler and schedules the first run; later starts find the Handler already set
 * and schedule nothing more. Each run posts the next one, and onDestroy clears isLoop so the next
 * run stops the chain.
 */
package hk.braderix.m6.activity.hkversion.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import hk.braderix.m6.activity.hkversion.socket.cim.CIMPushManager;

public class HeartBreakService extends Service {
    boolean isLoop = true;
    /**
     * The delay in milliseconds between heartbeats: 60000, or one minute.
     */
    private int DELYED = 1000*60;
    Handler handler;
    Context context;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        isLoop = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        if (handler==null){
            // The Handler uses the looper of the thread that calls onStartCommand, so the
            // heartbeat runs on that thread.
            handler = new Handler();
            handler.postDelayed(runnable, DELYED);
        }
        // NOT_STICKY: if the system kills the service, it is not recreated until something starts
        // it again.
        return Service.START_NOT_STICKY;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // When isLoop is false, the run does nothing and posts no next run, which ends the
                // loop.
                if (isLoop) {
                    CIMPushManager.sendHeartBreaking(context);
                    handler.postDelayed(this, DELYED);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println("exception...");
            }
        }
    };
}
