/*
 * Turns incoming Firebase data messages into system notifications unless the foreground task's top
 * activity class name contains "ChatActivity". onMessageReceived makes that check and hands the
 * message to sendNotification. sendNotification reads the data payload and, when present, a sender
 * username from a nested JSON string. It builds a MainActivity intent through gotoDetail, raises a
 * badge flag and sends a local broadcast, and posts the notification. Message and chat categories
 * use a high-importance channel with custom views; every other category uses a low-importance
 * channel with expandable text. The numMessages and random fields are per-instance state shared by
 * all notifications this service posts.
 */
package com.calrolia.mobile.gcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.SharedPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";

    public static final String FCM_PARAM = "picture";
    /**
     * Pre-incremented for every notification this instance posts, in either branch, and passed to
     * setNumber. It starts at 0 for each new service instance, so the first notification shows 1.
     */
    private int numMessages = 0;

    /**
     * Supplies the notification id that is reused as the PendingIntent request code.
     */
    Random random = new Random();

    private final String NOTIF_CATEGORY_OFFER = "OFFER";
    private final String NOTIF_CATEGORY_HOTEL = "HOTEL";

    private final String NOTIF_TYPE_FEATURED = "featured";
    private final String NOTIF_TYPE_SPA = "spa";
    private final String NOTIF_TYPE_DINING = "dining";
    private final String NOTIF_TYPE_ACCOMMODATION = "accommodation";
    private final String NOTIF_TYPE_ACTIVITIES = "activities";
    private final String NOTIF_TYPE_WHATSON = "whatson";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Log.d("FROM", remoteMessage.getFrom());

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for at most the single most recent task; when the list comes back empty the class
        // name is "" and the notification is still posted.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        String topActivity = runningTasks.isEmpty() ? "" : runningTasks.get(0).topActivity.getClassName();

        // no notification while the chat screen is in front
        if ( !topActivity.contains("ChatActivity") ) {
            //Calling method to generate notification
            sendNotification(notification, remoteMessage);
        }
    }

    //This method is only generating push notification
    private void sendNotification(RemoteMessage.Notification notification, RemoteMessage remoteMessage) {

        // parse ejson
        String ejson = remoteMessage.getData().get("ejson");
        // Stays null unless "ejson" is present and parses with a "sender" object holding a
        // "username" string; any JSONException, such as a missing key, leaves it null.
        String username = null;

        if ( ejson != null ) {
            try {
                JSONObject jsonObject = new JSONObject(ejson);
                JSONObject sender = jsonObject.getJSONObject("sender");
                username = sender.getString("username");
                Log.e("NOTIF", "USERNAME: "+username);
            }catch (JSONException e) {
                // username stays null
            }
        }

        // Each value is null when its key is absent from the data map, and nulls are carried on
        // unchanged into the intent extras and the notification text.
        String body = remoteMessage.getData().get(Constants.BODY_KEY);
        String title = remoteMessage.getData().get(Constants.TITLE_KEY);
        String category = remoteMessage.getData().get(Constants.CATEGORY_KEY);
        String type= remoteMessage.getData().get(Constants.TYPE_KEY);
        String id = remoteMessage.getData().get(Constants.ID_KEY);
        String notificationId = remoteMessage.getData().get(Constants.NOTIFICATION_ID_KEY);
        String notificationGroupId = remoteMessage.getData().get(Constants.NOTIFICATION_GROUP_KEY);
        String notificationCenterId = remoteMessage.getData().get(Constants.NOTIFICATION_CENTER_ID_KEY);
        String notificationLocationId = remoteMessage.getData().get(Constants.NOTIFICATION_LOCATION_ID_KEY);

        Log.e("NOTIF", "BODY: "+body);
        Log.e("NOTIF", "TITLE: "+title);
        Log.e("NOTIF", "CATEGORY: "+category);
        Log.e("NOTIF", "TYPE: "+type);
        Log.e("NOTIF", "ID: "+id);
        Log.e("NOTIF", "NOTIF ID: "+notificationId);
        Log.e("NOTIF", "NOTIF GROUP ID: "+notificationGroupId);
        Log.e("NOTIF", "NOTIF CENTER ID: "+notificationCenterId);
        Log.e("NOTIF", "NOTIF LOCATION ID: "+notificationLocationId);
        Log.e("NOTIF", "FULL: "+remoteMessage.getData().toString());

        Intent intent;

        // The constant is the receiver of equalsIgnoreCase, so a null or unknown category safely
        // falls to the else branch instead of throwing.
        if ( Constants.NOTIF_CATEGORY_MESSAGE.equalsIgnoreCase(category)
                || Constants.NOTIF_CATEGORY_CHAT.equalsIgnoreCase(category)) {
            // Message and chat notifications deliberately pass a null notificationId, so
            // MainActivity receives no notification id extra for them.
            intent = gotoDetail(category, type, id, null, title, notificationGroupId, notificationCenterId, notificationLocationId, username);
        } else {
            intent = gotoDetail(category, type, id, notificationId, title, notificationGroupId, notificationCenterId, notificationLocationId, username);
        }

        // nextInt(8999) returns 0..8998, so ids fall in 1000..9998; two messages that draw the
        // same number share an id, and the later one replaces the earlier notification.
        int notifId = random.nextInt(8999) + 1000;
        // The random request code keeps each notification's PendingIntent separate with its own
        // extras; FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifId, intent, PendingIntent.FLAG_ONE_SHOT);

        if ( Constants.NOTIF_CATEGORY_MESSAGE.equalsIgnoreCase(category)
                || Constants.NOTIF_CATEGORY_CHAT.equalsIgnoreCase(category)) {

            // to show badge
            updateBadgeCounter(getApplicationContext());
            // SharedPref is initialised with the application context immediately before each
            // write.
            SharedPref.init(getApplicationContext());
            // Only sets the flag to true; nothing in this class clears it.
            SharedPref.write("show_badge_chat", true);
        } else {
            // to show badge
            updateBadgeCounter(getApplicationContext());
            SharedPref.init(getApplicationContext());
            SharedPref.write("show_badge_notif", true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the channel object with the unique ID CHANNEL_ID
            if ( Constants.NOTIF_CATEGORY_MESSAGE.equalsIgnoreCase(category)
                    || Constants.NOTIF_CATEGORY_CHAT.equalsIgnoreCase(category)) {
                // Creating a channel whose id already exists does not change its importance after
                // the first creation; only the name and description are updated. Changing these
                // settings later needs a new channel id.
                NotificationChannel mChannel = new NotificationChannel("default1", CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

                mChannel.setDescription(CHANNEL_DESC);
                mChannel.setShowBadge(true);
                mChannel.canShowBadge();
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});

                NotificationManager mNotificationManager =
                        (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(mChannel);
            } else {
                // Non-chat categories, including a null category, go to this low-importance
                // channel.
                NotificationChannel mChannel = new NotificationChannel("default2", CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);

                mChannel.setDescription(CHANNEL_DESC);
                mChannel.setShowBadge(true);
                mChannel.canShowBadge();
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});

                NotificationManager mNotificationManager =
                        (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if ( Constants.NOTIF_CATEGORY_MESSAGE.equalsIgnoreCase(category)
                || Constants.NOTIF_CATEGORY_CHAT.equalsIgnoreCase(category)) {
            // The channel id must match the "default1" channel created above for the notification
            // to appear on Android O and later.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default1");

            RemoteViews collapsedView = new RemoteViews(getPackageName(),
                    R.layout.view_collapsed_notification);

            collapsedView.setTextViewText(R.id.content_title, title);
            collapsedView.setTextViewText(R.id.content_text, body);

            //expanded notification
            RemoteViews expandedView = new RemoteViews(getPackageName(),
                    R.layout.view_expanded_notification);

            expandedView.setTextViewText(R.id.content_title, title);
            expandedView.setTextViewText(R.id.content_text, body);

            notificationBuilder.setSmallIcon(R.drawable.ic_stat_ic_notification)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setColor(getResources().getColor(R.color.colorAccent))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setNumber(++numMessages);

            // The manufacturer comparison ignores case; on matching devices the custom layouts are
            // skipped, and the standard title and body from the builder are shown.
            if (!Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                notificationBuilder.setCustomContentView(collapsedView)
                        .setCustomHeadsUpContentView(collapsedView)
                        .setCustomBigContentView(expandedView);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifId, notificationBuilder.build());

        } else {
            // Uses the "default2" channel; BigTextStyle lets the full body show when the
            // notification is expanded.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default2");

            notificationBuilder.setSmallIcon(R.drawable.ic_stat_ic_notification)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setColor(getResources().getColor(R.color.colorAccent))
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setPriority(Notification.PRIORITY_LOW)
                    .setNumber(++numMessages);


            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifId, notificationBuilder.build());
        }
    }

    private Intent gotoDetail(String category, String type, String id, String notificationId, String title,
                              String notificationGroupId, String notificationCenterId, String notificationLocationId, String username) {
        // Builds the tap target for a notification. FLAG_ACTIVITY_CLEAR_TASK only has effect
        // together with FLAG_ACTIVITY_NEW_TASK, and the pair replaces any existing task with a
        // fresh MainActivity. The RESPONSE_KEY extra set to HANDLE_NOTIF marks the launch as
        // coming from a notification.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constants.ID_KEY, id);
        intent.putExtra(Constants.CATEGORY_KEY, category);
        intent.putExtra(Constants.TYPE_KEY, type);
        intent.putExtra(Constants.NOTIFICATION_ID_KEY, notificationId);
        intent.putExtra(Constants.TITLE_KEY, title);
        intent.putExtra(Constants.NOTIFICATION_GROUP_KEY, notificationGroupId);
        intent.putExtra(Constants.NOTIFICATION_CENTER_ID_KEY, notificationCenterId);
        intent.putExtra(Constants.NOTIFICATION_LOCATION_ID_KEY, notificationLocationId);
        intent.putExtra(Constants.NOTIFICATION_USERNAME_KEY, username);
        intent.putExtra(Constants.RESPONSE_KEY, Constants.HANDLE_NOTIF);
        return intent;
    }

    /**
     * Sends an in-process broadcast with action HANDLE_NOTIF and no extras. Only receivers
     * registered with LocalBroadcastManager get it, and it is delivered asynchronously on the main
     * thread.
     */
    private static void updateBadgeCounter(Context context) {
        Intent intent = new Intent(Constants.HANDLE_NOTIF);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
