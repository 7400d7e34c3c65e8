package com.pelrotra.delivery_android.screen.home;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.entity.notification.DeliverTaskData;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;
import com.pelrotra.delivery_android.util.TaskManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Handles push messages: posts a system notification when the message has a notification part,
 * adds the server's unread count to the stored counter and rebroadcasts the parsed task to this
 * app alone.
 */
public class FireBaseMessagingService extends FirebaseMessagingService {

    public static final  String CHANNEL_ID = "CHANEL_1";
    public static final  String DESCRIPTION = "DESCRIPTION";
    private TaskManager taskManager;

    //FIRE BASE
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Rebuilt on every message, so the field only ever holds the latest instance.
        taskManager = new TaskManager(getSharedPreferences("TASK_MANAGER", MODE_PRIVATE));
        // Data-only messages have no notification part, so nothing is posted for them, but their
        // data is still processed below.
        if (remoteMessage.getNotification() != null){
            showNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody());
        }

        //Get data from server
        String dataTask = remoteMessage.getData().get("data");
        Gson gson = new Gson();
        // The payload comes as a JSON string under the "data" key.
        DeliverTaskData deliverTaskData = gson.fromJson(dataTask, DeliverTaskData.class);
        // Without the "data" key there is nothing to count or hand on.
        if (deliverTaskData == null) {
            return;
        }

        //Get unread task
        DeliveryManager deliveryManager = DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, MODE_PRIVATE));

        //Save unread task
        deliveryManager.setCounter(deliveryManager.getCounter() + deliverTaskData.getUnreadCounts());
        //Show unread count on the launcher badge
        if (deliveryManager.getCounter() != 0) {
            // The badge shows the stored counter, the unread total.
            ShortcutBadger.applyCount(FireBaseMessagingService.this, deliveryManager.getCounter());
        }

        // Receivers must register for this exact action string with registerTaskReceiver below and
        // read the task from the "TASK" extra. Only this app's own package receives it.
        Intent returnIntent = new Intent();
        returnIntent.setPackage(getPackageName());
        returnIntent.putExtra("TASK", deliverTaskData);
        returnIntent.setAction("com.my.app.onMessageReceived");
        sendBroadcast(returnIntent);
    }

    /**
     * Registers a receiver for the broadcast above, not exported where Android allows it (13 and
     * later), so other apps cannot send to it.
     */
    public static Intent registerTaskReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }

    //Create Notification on Android
    private void showNotification(String title, String messageBody) {

        //Create INTENT for click on notification
        Intent intent = new Intent(getApplication(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK makes a tap open MainActivity in a fresh task, dropping any
        // existing back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Sound on Notification Android
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // CHANNEL_ID must match the channel created below, or Android 8 and later will not show
        // the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notifications_black_24dp)
                .setContentTitle(title)
                .setContentText(messageBody).setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setSound(soundUri)
                .setPriority(4)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        Notification notification = builder.build();

        // From Android 8 a channel must exist before notifying; creating one that already exists
        // with the same ID does not duplicate it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, DESCRIPTION,NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            // The fixed ID 0 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(0,notification);
        }else {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notification);
        }
    }

    @Override
    public void onNewToken(final String token) {
        // Kept for home, which registers it on the server.
        super.onNewToken(token);
        DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, MODE_PRIVATE)).saveToken(token);
    }


    @Override
    public void onDeletedMessages() {

    }
}
