/*
 * Firebase Cloud Messaging entry point. Each data message is passed as its key map to one
 * DrawingCommon tagged "[PUSH]", which this service keeps for its whole life, so parsed field
 * values carry over from one message to the next. Notification payloads are only logged. A new
 * token can trigger topic subscription and be saved under "tokenId" in the "hkn6hk" preferences.
 */
package hk.braderix.m6.activity.hkversion.server;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hk.braderix.m6.activity.hkversion.util.Device.StringUtils;

import app.ads.AdHelperFactory;

public class MainActivityInfoFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * One instance for the service's life, so the shared fields in DrawingCommon persist across
     * messages.
     */
    private DrawingCommon drawingCommon = new DrawingCommon("[PUSH]");
    private AdHelperFactory pushSubscribeAdapter = AdHelperFactory.create();

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        Log.d(TAG, "xianggangbang From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            drawingCommon.scheduleJob(this, remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    @Override
    public void onNewToken(@NonNull String token) {
        // Topic subscription and saving the token happen only when StringUtils.isValid returns
        // false for the token; otherwise the new token is neither saved nor used here.
        if (!StringUtils.isValid(token)) {
            pushSubscribeAdapter.subscribeTopics(this.getApplicationContext());
            SharedPreferences sp = getSharedPreferences("hkn6hk", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("tokenId", token);
            // commit writes the token to disk before onNewToken returns.
            editor.commit();
        }
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }
}
