/*
 * Turns a fired alarm into a notification. It reads the note title, date and id that AlarmService
 * placed on the alarm intent and builds a notification from a custom RemoteViews layout. Tapping
 * the notification opens LableActivity with the message and id. The layout's button sends the
 * received intent back to this receiver. On Android O and later, a high-importance channel is
 * registered before the notification is posted.
 */
package com.quavavio.dailynotesforandroid.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.quavavio.dailynotesforandroid.NoteActivity.LableActivity;
import com.quavavio.dailynotesforandroid.R;

public class AlarmBrodcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are expected to carry the keys that AlarmService.execute sets: event, date,
        // time and idd.
        Bundle bundle = intent.getExtras();
        String message = bundle.getString("event");
        String date = bundle.getString("date");
        String dtTime = bundle.getString("time");
        int idd = bundle.getInt("idd");
        Log.d("AlarmService3 id: ", String.valueOf(idd));

        Intent myintent = new Intent(context, LableActivity.class);
        myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myintent.putExtra("message", message);
        myintent.putExtra("idd", idd);
        myintent.putExtra("idd2", 22);
        // Request code 1 is fixed, so every alarm shares one activity PendingIntent;
        // FLAG_UPDATE_CURRENT puts this alarm's extras on it, and FLAG_ONE_SHOT lets it open
        // LableActivity only once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                myintent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // On O and later, setChannelId below replaces the channel id given here with "channel_id".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"notify_001");

        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_layout);
        contentView.setImageViewResource(R.id.image, R.mipmap.logo_512);
        // This wraps the received intent itself with request code 0, so pressing flashButton
        // delivers the same event, date and idd extras to this receiver again.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, 0);
        contentView.setOnClickPendingIntent(R.id.flashButton, pendingIntent);
        contentView.setTextViewText(R.id.message,message);
        contentView.setTextViewText(R.id.date,date);
        builder.setSmallIcon(R.drawable.notificationicon);
        builder.setAutoCancel(true);
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setOnlyAlertOnce(true);
        builder.setContent(contentView);
        builder.setContentIntent(contentIntent);
        // Channels exist only from O onward, so older versions rely on the builder's priority
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("channel_id", "channel name", importance);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("channel_id");
        }
        final Notification notif = builder.build();
        // FLAG_NO_CLEAR stops a clear-all action from removing the notification. Together with
        // setOngoing, this keeps it shown until it is tapped.
        notif.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_SHOW_LIGHTS;
        // The id is fixed at 1, so each new alarm replaces the notification that is already shown.
        notificationManager.notify(1, notif);

    }
}
