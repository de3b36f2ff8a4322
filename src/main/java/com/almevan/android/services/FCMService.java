/*
 * Receives Firebase data messages and turns a shared network link into a local broadcast.
 * onMessageReceived takes the "SenderLink" value and strips any scheme and host. It then
 * Base64-decodes the rest as UTF-8, splits it into SSID and password, and sends both as extras on
 * a "NetworkReceived" broadcast. Any exception on this path is caught and ignored, so a malformed
 * link sends nothing. sendNotification builds a notification that opens the home screen when
 * tapped, creating its channel first on Android O and later.
 */
package com.almevan.android.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.almevan.android.R;
import com.almevan.android.activities.HomeActivity;

public class FCMService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Intent intent = new Intent("NetworkReceived");
            // A message without this key yields null, and then nothing is broadcast.
            String value = remoteMessage.getData().get("SenderLink");
            String decoded = "";
            String decodedSsid = "";
            String decodedPassword = "";
            String ssid = "";
            String pass = "";

            if (value != null) {
                // Takes the text after the link's host, which may hold '/' itself. A value with
                // no scheme and host is decoded whole.
                String base64 = value.replaceFirst("^\\w+://[^/]*/", "");
                // Base64.decode throws IllegalArgumentException on bad input; the outer catch
                // absorbs it, so no broadcast follows.
                byte[] valueDecoded = Base64.decode(base64, Base64.DEFAULT);
                decoded = new String(valueDecoded, "UTF-8");
                // The three pipes are escaped because split takes a regex, and any parts after the
                // second are ignored. For example, "Home|||secret" gives SSID "Home" and password
                // "secret". "Home|||" splits into one element because split drops trailing empty
                // strings.
                String[] split = decoded.split("\\|\\|\\|"); //separate here
                //check for index out of bound exception for arrays incase they arent proper ssid and pass combo

                if (split.length >= 2) {
                    decodedSsid = split[0]; //get ssid
                    decodedPassword = split[1]; //get pass

                    ssid = decodedSsid.trim();
                    pass = decodedPassword.trim();
                } else {
                    // With fewer than two parts, the broadcast is still sent, carrying two empty
                    // strings.
                    ssid = "";
                    pass = "";
                }

                intent.putExtra("SSID", ssid);
                intent.putExtra("Password", pass);
                // A local broadcast reaches only receivers registered in this app's process for
                // the "NetworkReceived" action.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }

        } catch (Exception e) {

        }
    }


    private void sendRegistrationToServer(String token) {
    }

    private void scheduleJob() {
    }

    private void handleNow() {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String messageTitle, String messageBody) {
        Intent intent = new Intent(this, HomeActivity.class);

        // CLEAR_TOP brings an existing HomeActivity forward by finishing the activities above it
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // ONE_SHOT lets the pending intent fire only once, and IMMUTABLE stops other apps from
        // filling in its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.darkwifi_logo)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)

                        .setContentIntent(pendingIntent);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
