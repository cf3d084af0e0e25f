/*
 * Tests the home screen of labels: adding and renaming with name checks, pinning by long press and
 * unpinning by the pin icon, and the three sort orders. It also covers search over labels and
 * notes, swipes to trash or archive with undo, and the confirmation on back. Each test stores its
 * labels and notes first, then starts the screen, so the screen reads that data when it is built.
 */
package com.quavavio.dailynotesforandroid.NoteActivity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.quavavio.dailynotesforandroid.AppDriver;
import com.quavavio.dailynotesforandroid.Models.ModelLables;
import com.quavavio.dailynotesforandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LableActivityTest extends AppDriver {
    /**
     * Each call builds a fresh home screen over the current database.
     */
    private LableActivity home() {
        return start(LableActivity.class, new Intent());
    }

    private ModelLables label(String name) {
        return db.getLable(db.getLableIdFromLableName(name));
    }

    @Test
    public void addLabelRejectsBlankAndDuplicateNames() {
        LableActivity home = home();
        click(home, R.id.imageAddLable);
        // A name of only spaces is refused with a toast; the next name goes into the latest dialog
        // without reopening it, and the accepted label starts with a note count of "0".
        answer(R.id.enterLable, "   ", R.id.btn_okay);
        assertEquals("Invalide Lable Name.", ShadowToast.getTextOfLatestToast());
        answer(R.id.enterLable, "Work", R.id.btn_okay);
        assertEquals(Arrays.asList("Work"), rows(home, R.id.recyclerfornotes, R.id.txtLableName));
        assertEquals(View.GONE, home.findViewById(R.id.reNoLable).getVisibility());
        assertEquals("0", label("Work").getNoofnotes());

        click(home, R.id.imageAddLable);
        answer(R.id.enterLable, "Work", R.id.btn_okay);
        assertEquals("Lable Already Exist.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getLableCount());
    }

    @Test
    public void renameLabelMovesItsNotes() {
        addLabel("Work", 1);
        addLabel("Home", 0);
        addNote("Work", "Plan", "");
        LableActivity home = home();
        // Labels show newest first, so row 1 is Work; its imgDetails opens the update dialog.
        click(row(home, R.id.recyclerfornotes, 1).findViewById(R.id.imgDetails));
        assertEquals("Update Lable", ((TextView) dialog().findViewById(R.id.txtTitle)).getText().toString());
        // Another label's name is refused, and the accepted name Job is also written to Work's
        // note.
        answer(R.id.enterLable, "Home", R.id.btn_okay);
        assertEquals("Lable Already Exist.", ShadowToast.getTextOfLatestToast());
        answer(R.id.enterLable, "Job", R.id.btn_okay);
        assertEquals(Arrays.asList("Home", "Job"), rows(home, R.id.recyclerfornotes, R.id.txtLableName));
        assertEquals("Job", db.getAllNotes().get(0).getLables());
    }

    @Test
    public void pinnedLabelGoesToTopAndPinIconUnpins() {
        addLabel("A", 0);
        addLabel("B", 0);
        LableActivity home = home();
        assertEquals(Arrays.asList("B", "A"), rows(home, R.id.recyclerfornotes, R.id.txtLableName));
        // a finger held on the row and lifted asks to pin and opens nothing
        View held = row(home, R.id.recyclerfornotes, 1);
        // The arguments are down time, event time in ms, action, x and y. The looper advances by
        // the long-press timeout plus 200 ms between down and up, so the long press fires before
        // the lift.
        held.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        held.dispatchTouchEvent(MotionEvent.obtain(0, ViewConfiguration.getLongPressTimeout() + 200, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        // btn_delete confirms this pin dialog; A then moves above B with pin "2" and its pin icon
        // shown.
        answer(R.id.btn_delete);
        assertEquals(Arrays.asList("A", "B"), rows(home, R.id.recyclerfornotes, R.id.txtLableName));
        assertEquals("2", label("A").getPin());
        View pin = row(home, R.id.recyclerfornotes, 0).findViewById(R.id.imgDisPins);
        assertEquals(View.VISIBLE, pin.getVisibility());

        // Tapping the pin icon asks to unpin, and confirming sets pin back to "1", so the order
        // returns to B, A.
        click(pin);
        assertEquals("Are you want to unpin this lable?", ((TextView) dialog().findViewById(R.id.txtTitle)).getText().toString());
        answer(R.id.btn_delete);
        assertEquals("1", label("A").getPin());
        assertEquals(Arrays.asList("B", "A"), rows(home, R.id.recyclerfornotes, R.id.txtLableName));
    }

    @Test
    public void sortLabels() {
        addLabel("banana", 0);
        addLabel("Apple", 0);
        addLabel("cherry", 0);
        LableActivity home = home();
        click(home, R.id.imgAccending);
        // The same three sort choices as on the notes screen, for labels added as banana, Apple,
        // cherry.
        answer(R.id.btn_alfa);
        assertEquals(Arrays.asList("Apple", "banana", "cherry"), rows(home, R.id.recyclerfornotes, R.id.txtLableName));
        click(home, R.id.imgAccending);
        answer(R.id.btn_timee);
        assertEquals(Arrays.asList("banana", "Apple", "cherry"), rows(home, R.id.recyclerfornotes, R.id.txtLableName));
        click(home, R.id.imgAccending);
        answer(R.id.btn_recent);
        assertEquals(Arrays.asList("cherry", "Apple", "banana"), rows(home, R.id.recyclerfornotes, R.id.txtLableName));
    }

    @Test
    public void searchFiltersLabelsAndListsMatchingNotes() {
        addLabel("Work", 1);
        addLabel("Home", 1);
        addNote("Work", "Weekly plan", "buy milk");
        int text = addNote("Home", "Groceries", "milk and plan").getId();
        LableActivity home = home();

        type(home, R.id.inputSearch, "wor");
        assertEquals(Arrays.asList("Work"), rows(home, R.id.recyclerfornotes, R.id.txtLableName));

        // No label name contains PLAN, so the label list empties and the note results appear.
        // Weekly plan matches by title at [7, 11), after "Weekly ", and Groceries by text at [9,
        // 13), after "milk and ".
        type(home, R.id.inputSearch, "PLAN");
        assertEquals(0, rows(home, R.id.recyclerfornotes, R.id.txtLableName).size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.recyclerforSearchNotes).getVisibility());
        assertEquals(Arrays.asList("Weekly plan", "Groceries"), rows(home, R.id.recyclerforSearchNotes, R.id.txtLableName));
        assertHighlighted(home, R.id.recyclerforSearchNotes, 0, R.id.txtLableName, 7, 11);
        assertHighlighted(home, R.id.recyclerforSearchNotes, 1, R.id.txtNoteText, 9, 13);

        // Tapping a note result opens its detail, with the note id in the idd extra.
        click(row(home, R.id.recyclerforSearchNotes, 1));
        NoteDetailActivity note = follow(home, NoteDetailActivity.class);
        assertEquals(text, note.getIntent().getIntExtra("idd", 0));
        assertEquals("Groceries", ((TextView) note.findViewById(R.id.txtDisplayName)).getText().toString());

        // Clearing the query hides the note results and brings both labels back.
        type(home, R.id.inputSearch, "");
        assertEquals(View.GONE, home.findViewById(R.id.recyclerforSearchNotes).getVisibility());
        assertEquals(2, rows(home, R.id.recyclerfornotes, R.id.txtLableName).size());

        // a blank query filters nothing and hides the note results
        type(home, R.id.inputSearch, "  ");
        assertEquals(View.GONE, home.findViewById(R.id.recyclerforSearchNotes).getVisibility());
        assertEquals(2, rows(home, R.id.recyclerfornotes, R.id.txtLableName).size());
    }

    @Test
    public void swipeLabelToTrashOrArchiveWithUndo() throws Exception {
        int work = addLabel("Work", 0);
        LableActivity home = home();
        // With a single label, trashing it by a left swipe leaves the list empty; undo clears the
        // delete flag and the row returns.
        swipe(home, R.id.recyclerfornotes, 0, ItemTouchHelper.LEFT);
        assertEquals("2", label("Work").getDelete());
        assertEquals(View.VISIBLE, home.findViewById(R.id.reNoLable).getVisibility());
        undo(home);
        assertEquals("1", label("Work").getDelete());
        assertEquals(Arrays.asList("Work"), rows(home, R.id.recyclerfornotes, R.id.txtLableName));

        addLabel("Home", 0);
        // A new screen is needed so that Home, stored after the first one was built, is listed
        // above Work.
        home = home();
        swipe(home, R.id.recyclerfornotes, 0, ItemTouchHelper.LEFT);
        undo(home);
        // the row below the restored one opens its own label
        click(row(home, R.id.recyclerfornotes, 1));
        assertEquals(work, follow(home, AllNoteActivity.class).getIntent().getIntExtra("idd", 0));

        // A right swipe on Work archives it, removing it from what getAllDisplayLables returns
        // until undone.
        swipe(home, R.id.recyclerfornotes, 1, ItemTouchHelper.RIGHT);
        assertEquals("2", label("Work").getArchive());
        assertEquals(1, db.getAllDisplayLables().size());
        undo(home);
        assertEquals("1", label("Work").getArchive());
        assertEquals(2, db.getAllDisplayLables().size());
    }

    @Test
    public void backAsksBeforeClosing() {
        LableActivity home = home();
        // Back shows a dialog first: btn_no keeps the screen open, and btn_yes finishes it.
        home.onBackPressed();
        answer(R.id.btn_no);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        answer(R.id.btn_yes);
        assertTrue(home.isFinishing());
    }
}
