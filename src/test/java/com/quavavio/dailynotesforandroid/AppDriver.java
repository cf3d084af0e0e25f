package com.quavavio.dailynotesforandroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quavavio.dailynotesforandroid.Models.ModelLables;
import com.quavavio.dailynotesforandroid.Models.ModelNotes;
import com.quavavio.dailynotesforandroid.NoteDataBase.HandlerForNotes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens the way a user does; the tests' shared helpers. */
public abstract class AppDriver {
    protected final HandlerForNotes db = new HandlerForNotes(RuntimeEnvironment.getApplication());

    /** A label as LableActivity's add dialog writes it, with the given note count. */
    protected int addLabel(String name, int notes) {
        ModelLables label = new ModelLables(name, "#000000", String.valueOf(notes), "1", "1");
        label.setPin("1");
        db.addLables(label);
        return db.getLableIdFromLableName(name);
    }

    /** A live note as AllNoteActivity's add dialog writes it, plus a text. */
    protected ModelNotes addNote(String label, String title, String text) {
        String now = new SimpleDateFormat("EEEE, dd MMMM yyyy hh:mm a", Locale.getDefault()).format(new Date());
        ModelNotes note = new ModelNotes(label, title, text, null, null, null, null, now, "1", "1", null, null, "1");
        db.addNotes(note);
        note.setId(db.getNoteId(note));
        return note;
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the given one opened last, with the intent it opened it with. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** Lets timers, posted work and layout run. */
    protected static void idle() {
        for (int i = 0; i < 4; i++) {
            pause(30);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Types into a search box and lets the screen's search, posted up to 50 ms later, run. */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the latest dialog's field (when given) and taps one of its buttons. */
    protected static void answer(int field, String text, int button) {
        ((EditText) dialog().findViewById(field)).setText(text);
        click(dialog().findViewById(button));
    }

    protected static void answer(int button) {
        click(dialog().findViewById(button));
    }

    protected static View row(Activity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of one view of every row that the list shows. */
    protected static List<String> rows(Activity screen, int list, int field) {
        RecyclerView recycler = screen.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(screen, list, i).findViewById(field)).getText().toString());
        }
        return texts;
    }

    private static ItemTouchHelper.Callback touch(RecyclerView recycler) throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(recycler.getItemDecorationAt(0));
    }

    /** Swipes a row through the list's ItemTouchHelper callback. */
    protected static void swipe(Activity screen, int list, int position, int direction) throws Exception {
        RecyclerView recycler = screen.findViewById(list);
        touch(recycler).onSwiped(recycler.findViewHolderForAdapterPosition(position), direction);
        idle();
    }

    /** Drags a row onto another through the same callback. */
    protected static void drag(Activity screen, int list, int from, int to) throws Exception {
        RecyclerView recycler = screen.findViewById(list);
        touch(recycler).onMove(recycler, recycler.findViewHolderForAdapterPosition(from), recycler.findViewHolderForAdapterPosition(to));
        idle();
    }

    /** Types into a search box and goes on at once, before the search has run. */
    protected static void typeFast(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The row's view shows its text with exactly one highlight span, over [start, end). */
    protected static void assertHighlighted(Activity screen, int list, int position, int field, int start, int end) {
        Spanned text = (Spanned) ((TextView) row(screen, list, position).findViewById(field)).getText();
        TextAppearanceSpan[] spans = text.getSpans(0, text.length(), TextAppearanceSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(end, text.getSpanEnd(spans[0]));
    }

    protected static void undo(Activity screen) {
        click(screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action));
    }
}
