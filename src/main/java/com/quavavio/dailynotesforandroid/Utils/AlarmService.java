/*
 * Schedules or cancels a note's alarm off the main thread. Work arrives through enqueueWork with
 * action CREATE, CANCEL or DELETE and the note id in "idd". onHandleWork drops any other action.
 * execute loads the note, builds the AlarmBrodcast intent and acts on AlarmManager. Because the
 * broadcast PendingIntent is keyed by the note id, a later CANCEL matches the alarm an earlier
 * CREATE set.
 */
package com.quavavio.dailynotesforandroid.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.quavavio.dailynotesforandroid.Models.ModelNotes;
import com.quavavio.dailynotesforandroid.NoteActivity.NoteDetailActivity;
import com.quavavio.dailynotesforandroid.NoteDataBase.HandlerForNotes;

import java.util.ArrayList;
import java.util.List;

public class AlarmService extends JobIntentService {

    public static final String CREATE = "CREATE";
    public static final String CANCEL = "CANCEL";
    public static final String DELETE = "DELETE";
    /**
     * The filter holds the three action strings, so matchAction acts as a membership check.
     */
    private IntentFilter matcher = new IntentFilter();
    HandlerForNotes handlerForNotes;

    List<ModelNotes> allNoteList;
    List<ModelNotes> displayNotesList;

    public AlarmService() {
        super();

        matcher.addAction(CREATE);
        matcher.addAction(CANCEL);
        matcher.addAction(DELETE);
    }

    public static void enqueueWork(NoteDetailActivity context, Intent intent) {
        // Every call uses job id 123; JobIntentService expects one id per service class.
        enqueueWork(context, AlarmService.class, 123, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        final String action = intent.getAction();

        // A missing id falls back to 0 and is then looked up like any other note id.
        final int id = intent.getIntExtra("idd", 0);
        Log.d("AlarmService2 id: ", String.valueOf(id));
        if (matcher.matchAction(action))
            execute(action, id);
    }


    private void execute(String action, int idd) {


        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        allNoteList = new ArrayList<>();
        displayNotesList = new ArrayList<>();
        handlerForNotes = new HandlerForNotes(this);

        ModelNotes modelNotes = handlerForNotes.getNote(idd);

        Intent alarmIntent = new Intent(AlarmService.this, AlarmBrodcast.class);
        alarmIntent.putExtra("event", modelNotes.getTitle());
        alarmIntent.putExtra("time", modelNotes.getnTime());
        alarmIntent.putExtra("date", modelNotes.getnDate());
        alarmIntent.putExtra("idd", modelNotes.getId());

        // The request code is the note id, so each note has its own alarm slot.
        // FLAG_UPDATE_CURRENT refreshes the extras with the note's current title and time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AlarmService.this, idd, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The stored time must be epoch milliseconds in text form, because RTC_WAKEUP reads the
        // trigger as wall-clock milliseconds.
        long timeinMillis = Long.parseLong(modelNotes.getnTime());
        if (CREATE.equals(action)) {
            // The alarm fires at that exact instant and wakes the device if it is asleep.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeinMillis, pendingIntent);
        } else if (DELETE.equals(action)) {

        } else if (CANCEL.equals(action)) {
            // This removes any pending alarm whose intent matches, meaning the same receiver and
            // request code.
            alarmManager.cancel(pendingIntent);
        }


    }

}
