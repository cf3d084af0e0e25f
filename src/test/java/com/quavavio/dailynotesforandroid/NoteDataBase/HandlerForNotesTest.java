/*
 * Checks that the database handler sorts notes and labels into display, archive and trash lists by
 * their archive and delete flags, while the counts include every row. Each test adds the five
 * FLAGS rows, sets both flags, saves, and compares the names in each list in order.
 */
package com.quavavio.dailynotesforandroid.NoteDataBase;

import com.quavavio.dailynotesforandroid.AppDriver;
import com.quavavio.dailynotesforandroid.Models.ModelLables;
import com.quavavio.dailynotesforandroid.Models.ModelNotes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HandlerForNotesTest extends AppDriver {
    /**
     * Each row is a name, then an archive flag, then a delete flag, where 2 sets the flag. So live
     * and live2 belong to neither list, and both belongs to archive and trash alike.
     */
    private static final String[][] FLAGS = {{"live", "1", "1"}, {"archived", "2", "1"}, {"trashed", "1", "2"}, {"both", "2", "2"}, {"live2", "1", "1"}};

    private static List<String> notes(List<ModelNotes> list) {
        List<String> titles = new ArrayList<>();
        for (ModelNotes note : list) {
            titles.add(note.getTitle());
        }
        return titles;
    }

    private static List<String> labels(List<ModelLables> list) {
        List<String> names = new ArrayList<>();
        for (ModelLables label : list) {
            names.add(label.getLables());
        }
        return names;
    }

    @Test
    public void noteListsFollowArchiveAndTrashFlags() {
        for (String[] flags : FLAGS) {
            ModelNotes note = addNote("Work", flags[0], "");
            note.setArchivee(flags[1]);
            note.setDelete(flags[2]);
            db.updateNotes(note);
        }
        // The display list holds only rows whose flags are both 1, newest first. The archive and
        // trash lists come in insertion order.
        assertEquals(Arrays.asList("live2", "live"), notes(db.getDisplayAllNotes()));
        assertEquals(Arrays.asList("archived", "both"), notes(db.getArchiveNotesList()));
        assertEquals(Arrays.asList("trashed", "both"), notes(db.getDeleteNotesList()));
        // The count takes all five rows, whatever their flags.
        assertEquals(5, db.getNoteCount());
    }

    @Test
    public void labelListsFollowArchiveAndTrashFlags() {
        for (String[] flags : FLAGS) {
            ModelLables label = db.getLable(addLabel(flags[0], 0));
            label.setArchive(flags[1]);
            label.setDelete(flags[2]);
            db.updateLable(label);
        }
        assertEquals(Arrays.asList("live2", "live"), labels(db.getAllDisplayLables()));
        assertEquals(Arrays.asList("archived", "both"), labels(db.getArchiveDisplayLables()));
        assertEquals(Arrays.asList("trashed", "both"), labels(db.getDeleteDisplayLables()));
        assertEquals(5, db.getLableCount());
    }
}
