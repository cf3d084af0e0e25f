/*
 * Drives the reminder path without the note screen. AlarmService is built as a service and its
 * onHandleWork is called directly with an action and a note id. The alarm manager, notification
 * manager and started activities are then read through Robolectric shadows. Notes carry nTime as
 * epoch millis and nDate as display text, because the alarm is checked against the first and the
 * notification against the second. The boot test sends only the broadcast.
 */
package com.quavavio.dailynotesforandroid.Utils;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavavio.dailynotesforandroid.AppDriver;
import com.quavavio.dailynotesforandroid.Models.ModelNotes;
import com.quavavio.dailynotesforandroid.NoteActivity.LableActivity;
import com.quavavio.dailynotesforandroid.R;
import com.quavavio.dailynotesforandroid.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends AppDriver {
    private final Application context = RuntimeEnvironment.getApplication();

    private void work(String action, int id) {
        // Calls onHandleWork directly instead of going through a job queue, with the note id under
        // idd.
        Robolectric.buildService(AlarmService.class).create().get().onHandleWork(new Intent(action).putExtra("idd", id));
    }

    @Test
    public void alarmSetAtReminderTimeFiresNotificationThatOpensLabels() {
        addLabel("Work", 1);
        ModelNotes note = addNote("Work", "Dentist", "");
        note.setnDate("Friday, 01 January 2100 09:30 AM");
        // The alarm time is taken from nTime and the notification's date line from nDate, so the
        // test sets the two separately.
        note.setnTime("4102443000000");
        db.updateNotes(note);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        work(AlarmService.CREATE, note.getId());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // An exact RTC_WAKEUP alarm at the stored millis.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(4102443000000L, alarm.getTriggerAtMs());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());

        alarms.fireAlarm(alarm);
        idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 1, and its custom view is inflated to read the title
        // and date lines.
        Notification shown = shadowOf(manager).getNotification(1);
        View content = shown.contentView.apply(context, new FrameLayout(context));
        assertEquals("Dentist", ((TextView) content.findViewById(R.id.message)).getText().toString());
        assertEquals("Friday, 01 January 2100 09:30 AM", ((TextView) content.findViewById(R.id.date)).getText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LableActivity.class.getName(), open.getComponent().getClassName());
        // Tapping opens the label screen with the note's id.
        assertEquals(note.getId(), open.getIntExtra("idd", 0));

        // a second alarm before the first is tapped: the tap carries the second note
        ModelNotes next = addNote("Work", "Call", "");
        next.setnTime("4102444000000");
        db.updateNotes(next);
        work(AlarmService.CREATE, next.getId());
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        // Both notifications use id 1, so the second replaces the first and its tap intent carries
        // the id of Call.
        assertEquals(next.getId(), shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent().getIntExtra("idd", 0));
    }

    @Test
    public void cancelRemovesTheAlarmOfThatNoteOnly() {
        addLabel("Work", 2);
        ModelNotes[] notes = {addNote("Work", "One", ""), addNote("Work", "Two", "")};
        for (ModelNotes note : notes) {
            note.setnTime("4102443000000");
            db.updateNotes(note);
            work(AlarmService.CREATE, note.getId());
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Two notes at the same instant still give two alarms, told apart by the note id in each
        // pending intent.
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Cancelling removes only the first note's alarm, and an unknown action changes nothing.
        work(AlarmService.CANCEL, notes[0].getId());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(notes[1].getId(), shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("idd", 0));
        work("OTHER", notes[1].getId());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void bootStartsTheSplashScreen() {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), started.getComponent().getClassName());
        // The receiver starts the splash screen outside any activity, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
