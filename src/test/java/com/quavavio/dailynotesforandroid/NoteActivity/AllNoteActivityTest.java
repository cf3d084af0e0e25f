/*
 * Tests one label's notes screen, opened by tapping that label on the home screen. It covers
 * listing and row decoration, adding with a duplicate check, sorting, and search with highlights.
 * It also covers swipes to trash or archive with undo, and the archive and trash screens opened
 * from it. Each test seeds the database through the inherited helpers, then checks both the rows
 * shown and the stored data. Above all it checks the label's note count, which has to follow every
 * move in or out of the live list.
 */
package com.quavavio.dailynotesforandroid.NoteActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.quavavio.dailynotesforandroid.AppDriver;
import com.quavavio.dailynotesforandroid.Models.ModelNotes;
import com.quavavio.dailynotesforandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllNoteActivityTest extends AppDriver {
    /** Opens the label's notes from the home screen, as a tap on its row does. */
    private AllNoteActivity notesOf(String label) {
        LableActivity home = start(LableActivity.class, new Intent());
        // Precondition: the label is shown on the home screen; rows are scanned from the top until
        // its name matches, and tapping records the AllNoteActivity intent that follow starts.
        for (int i = 0; ; i++) {
            View row = row(home, R.id.recyclerfornotes, i);
            if (((TextView) row.findViewById(R.id.txtLableName)).getText().toString().equals(label)) {
                click(row);
                return follow(home, AllNoteActivity.class);
            }
        }
    }

    /**
     * Adds a note to Work, then rewrites its archive and delete flags; as the assertions here read
     * them, "2" means a flag is set and "1" that it is clear.
     */
    private ModelNotes flagged(String title, String archive, String delete) {
        ModelNotes note = addNote("Work", title, "");
        note.setArchivee(archive);
        note.setDelete(delete);
        db.updateNotes(note);
        return note;
    }

    /**
     * Work's stored note count, which the label keeps as a string.
     */
    private String count() {
        return db.getLable(db.getLableIdFromLableName("Work")).getNoofnotes();
    }

    @Test
    public void listsLiveNotesPinnedFirstWithDateColourAndReminder() throws Exception {
        addLabel("Work", 3);
        addLabel("Home", 1);
        ModelNotes pinned = addNote("Work", "Pinned", "");
        pinned.setPin("2");
        pinned.setColor("#80ffeead");
        // The reminder is one day (86,400,000 ms) ahead, in the same pattern addNote uses for its
        // time stamp, so row 0 shows the reminder icon.
        pinned.setnDate(new SimpleDateFormat("EEEE, dd MMMM yyyy hh:mm a", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 86400000L)));
        db.updateNotes(pinned);
        ModelNotes old = addNote("Work", "Old", "");
        old.setDateTime("Monday, 01 January 2024 10:00 AM");
        db.updateNotes(old);
        ModelNotes today = addNote("Work", "Today", "");
        flagged("Archived", "2", "1");
        addNote("Home", "Elsewhere", "");

        AllNoteActivity notes = notesOf("Work");
        assertEquals("Work", ((TextView) notes.findViewById(R.id.txtDisplayName)).getText().toString());
        // Expected order: the note with pin "2" first, then the rest newest first, so Today
        // (stamped now) comes before Old (dated 2024); the archived note and the Home note are
        // absent.
        assertEquals(Arrays.asList("Pinned", "Today", "Old"), rows(notes, R.id.recyclerfornotes, R.id.txtLableName));
        // Row 0 is compared with itself, so only the others are checked: a note from today shows
        // its time as hh:mm a, an older one its date as 01-01-2024.
        assertEquals(Arrays.asList(rows(notes, R.id.recyclerfornotes, R.id.txtNumOfNote).get(0), new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new SimpleDateFormat("EEEE, dd MMMM yyyy hh:mm a", Locale.getDefault()).parse(today.getDateTime())), "01-01-2024"),
                rows(notes, R.id.recyclerfornotes, R.id.txtNumOfNote));
        View first = row(notes, R.id.recyclerfornotes, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgDisPins).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgDisRemender).getVisibility());
        // Colour #80ffeead gives the bg_color2 drawable, while a note without a colour keeps
        // dialog_bg.
        assertEquals(R.drawable.bg_color2, shadowOf(first.findViewById(R.id.layBackground).getBackground()).getCreatedFromResId());
        View second = row(notes, R.id.recyclerfornotes, 1);
        // An unpinned row hides its pin with INVISIBLE, keeping its space, whereas a missing
        // reminder uses GONE.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.imgDisPins).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.imgDisRemender).getVisibility());
        assertEquals(R.drawable.dialog_bg, shadowOf(second.findViewById(R.id.layBackground).getBackground()).getCreatedFromResId());
    }

    @Test
    public void addNoteCountsItAndRejectsDuplicateTitle() {
        addLabel("Work", 0);
        AllNoteActivity notes = notesOf("Work");
        assertEquals(View.VISIBLE, notes.findViewById(R.id.reNoLable).getVisibility());
        click(notes, R.id.imageAddLable);
        assertEquals("Note Title", ((TextView) dialog().findViewById(R.id.txtTitle)).getText().toString());
        answer(R.id.enterLable, "Idea", R.id.btn_okay);
        assertEquals(Arrays.asList("Idea"), rows(notes, R.id.recyclerfornotes, R.id.txtLableName));
        assertEquals("1", count());

        // A second note with the same title is refused with a toast, leaving both the label count
        // and the stored note count at one.
        click(notes, R.id.imageAddLable);
        answer(R.id.enterLable, "Idea", R.id.btn_okay);
        assertEquals("Note Already Exist.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count());
        assertEquals(1, db.getNoteCount());
    }

    @Test
    public void sortAndSearchNotes() {
        addLabel("Work", 3);
        addNote("Work", "beta", "alpine trip");
        addNote("Work", "Alpha", "");
        addNote("Work", "gamma", "");
        AllNoteActivity notes = notesOf("Work");
        // The imgAccending dialog sorts by title (btn_alfa), by creation with oldest first
        // (btn_timee), or newest first (btn_recent); the notes were added as beta, Alpha, gamma.
        click(notes, R.id.imgAccending);
        answer(R.id.btn_alfa);
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), rows(notes, R.id.recyclerfornotes, R.id.txtLableName));
        click(notes, R.id.imgAccending);
        answer(R.id.btn_timee);
        assertEquals(Arrays.asList("beta", "Alpha", "gamma"), rows(notes, R.id.recyclerfornotes, R.id.txtLableName));
        click(notes, R.id.imgAccending);
        answer(R.id.btn_recent);
        assertEquals(Arrays.asList("gamma", "Alpha", "beta"), rows(notes, R.id.recyclerfornotes, R.id.txtLableName));

        // The query matches title or text regardless of case: "ALP" hits Alpha's title and beta's
        // text "alpine trip", drops gamma and keeps the last sort order. Each match is highlighted
        // over [0, 3).
        type(notes, R.id.inputSearch, "ALP");
        assertEquals(Arrays.asList("Alpha", "beta"), rows(notes, R.id.recyclerfornotes, R.id.txtLableName));
        assertHighlighted(notes, R.id.recyclerfornotes, 0, R.id.txtLableName, 0, 3);
        assertHighlighted(notes, R.id.recyclerfornotes, 1, R.id.txtNoteText, 0, 3);
    }

    @Test
    public void swipeNoteToTrashOrArchiveKeepsCountWithUndo() throws Exception {
        addLabel("Work", 2);
        addNote("Work", "First", "");
        addNote("Work", "Second", "");
        AllNoteActivity notes = notesOf("Work");
        // Rows run newest first, so row 0 is Second. A left swipe sets its delete flag to "2" and
        // lowers Work's count from 2 to 1; the snackbar's undo restores both.
        swipe(notes, R.id.recyclerfornotes, 0, ItemTouchHelper.LEFT);
        assertEquals("2", db.getDeleteNotesList().get(0).getDelete());
        assertEquals("1", count());
        undo(notes);
        assertEquals(0, db.getDeleteNotesList().size());
        assertEquals("2", count());

        // A right swipe archives instead, again lowering the count until undone.
        swipe(notes, R.id.recyclerfornotes, 0, ItemTouchHelper.RIGHT);
        assertEquals("Second", db.getArchiveNotesList().get(0).getTitle());
        assertEquals("1", count());
        undo(notes);
        assertEquals(0, db.getArchiveNotesList().size());
        assertEquals("2", count());
        assertEquals(2, rows(notes, R.id.recyclerfornotes, R.id.txtLableName).size());

        // during a search the swiped row of the filtered list is the one flagged
        type(notes, R.id.inputSearch, "fir");
        swipe(notes, R.id.recyclerfornotes, 0, ItemTouchHelper.LEFT);
        assertEquals("First", db.getDeleteNotesList().get(0).getTitle());
        assertEquals(1, db.getDeleteNotesList().size());
    }

    @Test
    public void archivedNotesUnarchiveWithUndoAndOpen() throws Exception {
        addLabel("Work", 1);
        ModelNotes kept = flagged("Kept", "2", "1");
        flagged("Other", "2", "1");
        AllNoteActivity notes = notesOf("Work");
        click(notes, R.id.txtArchive);
        ArchiveNoteActivity archive = follow(notes, ArchiveNoteActivity.class);
        assertEquals(Arrays.asList("Kept", "Other"), rows(archive, R.id.recyclerfornotes, R.id.txtLableName));

        // On the archive screen a left swipe unarchives Kept, setting its flag back to "1" and
        // raising Work's count from 1 to 2; undo reverses both.
        swipe(archive, R.id.recyclerfornotes, 0, ItemTouchHelper.LEFT);
        assertEquals("1", db.getNote(kept.getId()).getArchivee());
        assertEquals("2", count());
        undo(archive);
        assertEquals("2", db.getNote(kept.getId()).getArchivee());
        assertEquals("1", count());

        // after a drag, a tap opens the note the row shows
        drag(archive, R.id.recyclerfornotes, 0, 1);
        // After the drag Kept sits at position 1, and the detail screen opened from that row shows
        // Kept.
        click(row(archive, R.id.recyclerfornotes, 1));
        NoteDetailActivity detail = follow(archive, NoteDetailActivity.class);
        assertEquals("Kept", ((TextView) detail.findViewById(R.id.txtDisplayName)).getText().toString());
    }

    @Test
    public void trashedNotesRestoreOrDeleteForGood() {
        addLabel("Work", 0);
        ModelNotes restored = flagged("Restored", "1", "2");
        flagged("Dropped", "1", "2");
        // a note whose label was deleted for good comes back without a count to raise
        ModelNotes orphan = addNote("Gone", "Orphan", "");
        orphan.setDelete("2");
        db.updateNotes(orphan);
        AllNoteActivity notes = notesOf("Work");
        click(notes, R.id.txtTrush);
        DeleteNoteActivity trash = follow(notes, DeleteNoteActivity.class);
        // Trashed notes are listed in insertion order, including the one whose label, Gone, does
        // not exist.
        assertEquals(Arrays.asList("Restored", "Dropped", "Orphan"), rows(trash, R.id.recyclerfornotes, R.id.txtLableName));
        click(row(trash, R.id.recyclerfornotes, 2));
        answer(R.id.btn_restore);
        // Restoring the orphan clears its delete flag without touching Work's count, as the later
        // check of "1" shows.
        assertEquals("1", db.getNote(orphan.getId()).getDelete());

        // With the orphan off the list, row 0 is Restored; restoring it raises Work's count from 0
        // to 1.
        click(row(trash, R.id.recyclerfornotes, 0));
        answer(R.id.btn_restore);
        assertEquals("1", db.getNote(restored.getId()).getDelete());
        assertEquals("1", count());
        // Row 0 is now Dropped. Deleting it for good empties the trash screen and leaves two
        // stored notes, Restored and Orphan.
        click(row(trash, R.id.recyclerfornotes, 0));
        answer(R.id.btn_delete);
        assertEquals(View.VISIBLE, trash.findViewById(R.id.reNoLable).getVisibility());
        assertEquals(2, db.getNoteCount());
    }
}
