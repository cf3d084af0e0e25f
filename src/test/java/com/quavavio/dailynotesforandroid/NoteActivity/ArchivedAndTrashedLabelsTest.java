/*
 * Tests the screens for archived and trashed labels, both reached from the home screen. Labels are
 * seeded with a flag set directly in the database. Each test then searches with highlights and
 * checks that a query cleared before its search ran leaves the full, unhighlighted list. It
 * changes flags by swipe, undo, restore or permanent delete, reading results back from both the
 * rows and the stored labels.
 */
package com.quavavio.dailynotesforandroid.NoteActivity;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quavavio.dailynotesforandroid.AppDriver;
import com.quavavio.dailynotesforandroid.Models.ModelLables;
import com.quavavio.dailynotesforandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArchivedAndTrashedLabelsTest extends AppDriver {
    /**
     * Adds a label with no notes and sets its archive or its delete flag to "2", so it belongs on
     * the matching screen.
     */
    private int labelWithFlag(String name, boolean archived) {
        int id = addLabel(name, 0);
        ModelLables label = db.getLable(id);
        if (archived) {
            label.setArchive("2");
        } else {
            label.setDelete("2");
        }
        db.updateLable(label);
        return id;
    }

    /** Once the search box is emptied, no row keeps a highlight. */
    private static void assertPlain(Activity screen) {
        // Checks only rows 0 and 1, so the list must hold at least two rows; highlighted text
        // would be a Spanned.
        for (int i = 0; i < 2; i++) {
            assertFalse(((TextView) row(screen, R.id.recyclerfornotes, i).findViewById(R.id.txtLableName)).getText() instanceof Spanned);
        }
    }

    @Test
    public void archivedLabelsSearchUnarchiveAndOpenReadOnly() throws Exception {
        int id = labelWithFlag("Old trips", true);
        labelWithFlag("Old bills", true);
        addLabel("Live", 0);
        LableActivity home = start(LableActivity.class, new Intent());
        click(home, R.id.txtArchive);
        ArchiveLableActivity archive = follow(home, ArchiveLableActivity.class);
        // Both archived labels are listed in the order they were added, and the live label is not.
        assertEquals(Arrays.asList("Old trips", "Old bills"), rows(archive, R.id.recyclerfornotes, R.id.txtLableName));

        type(archive, R.id.inputSearch, "BILL");
        assertEquals(Arrays.asList("Old bills"), rows(archive, R.id.recyclerfornotes, R.id.txtLableName));
        // BILL matches regardless of case; in "Old bills" the span is [4, 8), after the four
        // characters of "Old ".
        assertHighlighted(archive, R.id.recyclerfornotes, 0, R.id.txtLableName, 4, 8);

        // In the filtered list row 0 is Old bills, so the swipe unarchives it and leaves Old trips
        // archived.
        swipe(archive, R.id.recyclerfornotes, 0, ItemTouchHelper.LEFT);
        assertEquals("1", db.getLable(db.getLableIdFromLableName("Old bills")).getArchive());
        assertEquals("2", db.getLable(db.getLableIdFromLableName("Old trips")).getArchive());
        undo(archive);
        assertEquals("2", db.getLable(db.getLableIdFromLableName("Old bills")).getArchive());
        // a query cleared before its search ran leaves the whole list
        typeFast(archive, R.id.inputSearch, "trips");
        type(archive, R.id.inputSearch, "");
        assertEquals(2, rows(archive, R.id.recyclerfornotes, R.id.txtLableName).size());
        assertPlain(archive);

        // after a drag, a tap opens the label the row shows
        drag(archive, R.id.recyclerfornotes, 0, 1);
        assertEquals(Arrays.asList("Old bills", "Old trips"), rows(archive, R.id.recyclerfornotes, R.id.txtLableName));
        click(row(archive, R.id.recyclerfornotes, 1));
        AllNoteActivity notes = follow(archive, AllNoteActivity.class);
        assertEquals(id, notes.getIntent().getIntExtra("idd", 0));
        assertEquals("Old trips", ((TextView) notes.findViewById(R.id.txtDisplayName)).getText().toString());
        // Opened from the archive, the notes screen is read-only: layLinee is hidden and the list
        // has no item decoration, which is where an ItemTouchHelper attaches, so there is no swipe
        // or drag.
        assertEquals(View.GONE, notes.findViewById(R.id.layLinee).getVisibility());
        assertEquals(0, ((RecyclerView) notes.findViewById(R.id.recyclerfornotes)).getItemDecorationCount());

        click(archive, R.id.imgBackk);
        assertTrue(archive.isFinishing());
    }

    @Test
    public void trashedLabelsSearchRestoreAndDelete() {
        labelWithFlag("Gone", false);
        labelWithFlag("Back", false);
        LableActivity home = start(LableActivity.class, new Intent());
        click(home, R.id.txtDelete);
        DeleteLableActivity trash = follow(home, DeleteLableActivity.class);
        assertEquals(Arrays.asList("Gone", "Back"), rows(trash, R.id.recyclerfornotes, R.id.txtLableName));

        type(trash, R.id.inputSearch, "ack");
        assertEquals(Arrays.asList("Back"), rows(trash, R.id.recyclerfornotes, R.id.txtLableName));
        // "ack" lies inside "Back" at [1, 4).
        assertHighlighted(trash, R.id.recyclerfornotes, 0, R.id.txtLableName, 1, 4);
        typeFast(trash, R.id.inputSearch, "gon");
        type(trash, R.id.inputSearch, "");
        assertPlain(trash);
        type(trash, R.id.inputSearch, "ack");
        click(row(trash, R.id.recyclerfornotes, 0));
        answer(R.id.btn_restore);
        // After the restore the trash lists only Gone, and a fresh home screen shows Back.
        assertEquals(Arrays.asList("Gone"), rows(trash, R.id.recyclerfornotes, R.id.txtLableName));
        assertEquals(Arrays.asList("Back"), rows(start(LableActivity.class, new Intent()), R.id.recyclerfornotes, R.id.txtLableName));

        click(row(trash, R.id.recyclerfornotes, 0));
        // Deleting the last trashed label for good shows the empty view and leaves one stored
        // label, Back.
        answer(R.id.btn_delete);
        assertEquals(View.VISIBLE, trash.findViewById(R.id.reNoLable).getVisibility());
        assertEquals(1, db.getLableCount());
    }
}
