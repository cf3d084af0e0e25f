/*
 * Drives the note detail screen end to end under Robolectric. Each test seeds the database through
 * the inherited helpers, opens the screen on one note's id, works its controls and dialogs, then
 * checks both the views and the stored note. Title, text, pin, colour, image and audio edits are
 * looked for in the database only after onBackPressed. Delete and reminder changes are checked at
 * once. Opening a note a second time builds a fresh screen that reloads the note, which is how the
 * tests prove that a value was really saved.
 */
package com.quavavio.dailynotesforandroid.NoteActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobScheduler;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quavavio.dailynotesforandroid.AppDriver;
import com.quavavio.dailynotesforandroid.Models.ModelNotes;
import com.quavavio.dailynotesforandroid.R;
import com.quavavio.dailynotesforandroid.Utils.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.Predicate;

import cafe.adriel.androidaudiorecorder.AudioRecorderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoteDetailActivityTest extends AppDriver {
    /**
     * The application context, used to build intents and to reach the clipboard, job scheduler and
     * package manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The home screen first (it holds the handler the note screen uses), then the note as its list opens it. */
    private NoteDetailActivity open(ModelNotes note) {
        start(LableActivity.class, new Intent());
        // The screen picks its note from the idd extra, which holds the note's database id;
        // ReminderTest checks the same key on the notification's tap intent.
        return start(NoteDetailActivity.class, new Intent(context, NoteDetailActivity.class).putExtra("idd", note.getId()));
    }

    private ModelNotes note(String title, String text) {
        // Adds Work only when no label exists yet, so a second call in the same test reuses it
        // instead of adding a duplicate label.
        if (db.getLableCount() == 0) {
            addLabel("Work", 1);
        }
        return addNote("Work", title, text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    private static int drawable(Activity screen, int id) {
        // Gives the resource id that the image view's drawable was created from, so icons compare
        // by id, for example R.drawable.pin against R.drawable.unpin.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void editTitleAndTextSavedOnBackUnlessTitleTaken() {
        ModelNotes plan = note("Plan", "old");
        note("Other", "");
        NoteDetailActivity detail = open(plan);
        assertEquals("old", text(detail, R.id.txtNoteDes));
        click(detail, R.id.imgEdit);
        assertEquals("Update Note", ((TextView) dialog().findViewById(R.id.txtTitle)).getText().toString());
        // A title of only spaces must not be taken: the shown title stays Plan.
        answer(R.id.enterLable, "  ", R.id.btn_okay);
        assertEquals("Plan", text(detail, R.id.txtDisplayName));
        click(detail, R.id.imgEdit);
        // Another note's title passes the dialog but is refused on Back with a toast, and the
        // screen stays open rather than finishing.
        answer(R.id.enterLable, "Other", R.id.btn_okay);
        detail.onBackPressed();
        assertEquals("Note Title already Exist", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        click(detail, R.id.imgEdit);
        answer(R.id.enterLable, "Plan B", R.id.btn_okay);
        type(detail, R.id.txtNoteDes, "new text");
        // With a unique title, Back stores both the new title and the typed text and then
        // finishes.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals("Plan B", db.getNote(plan.getId()).getTitle());
        assertEquals("new text", db.getNote(plan.getId()).getNoteText());
    }

    @Test
    public void pinAndColourThemeSavedOnBack() {
        ModelNotes plan = note("Plan", "");
        NoteDetailActivity detail = open(plan);
        // A new note starts unpinned.
        assertEquals(R.drawable.unpin, drawable(detail, R.id.imgPin));
        click(detail, R.id.imgPin);
        assertEquals(R.drawable.pin, drawable(detail, R.id.imgPin));
        // The theme button swaps the action row for the colour picker, and picking a swatch swaps
        // them back.
        click(detail, R.id.imgTheme);
        assertEquals(View.VISIBLE, shown(detail, R.id.layColorPicker));
        assertEquals(View.GONE, shown(detail, R.id.layMainFun));
        click(detail, R.id.imageColor3);
        assertEquals(View.GONE, shown(detail, R.id.layColorPicker));
        // The third swatch paints the background 0x80ff6f69, an alpha of 0x80 (128 of 255, about
        // half opaque) over ff6f69, and the same colour is stored as the string #80ff6f69.
        assertEquals(0x80ff6f69, ((ColorDrawable) detail.findViewById(R.id.reFull).getBackground()).getColor());
        detail.onBackPressed();
        // Pinning is stored as the string 2.
        assertEquals("2", db.getNote(plan.getId()).getPin());
        assertEquals("#80ff6f69", db.getNote(plan.getId()).getColor());

        // Reopening reloads from the database: the chosen swatch carries the done tick and the pin
        // icon shows pinned.
        NoteDetailActivity again = open(plan);
        assertEquals(R.drawable.ic_done_black_24dp, drawable(again, R.id.imageColor3));
        assertEquals(R.drawable.pin, drawable(again, R.id.imgPin));
    }

    @Test
    public void copyTitleAndTextToClipboard() {
        NoteDetailActivity detail = open(note("Plan", ""));
        // Empty text is refused with a toast. Once text exists, the clip is Title :<title> then a
        // newline and Description :<text>, so Plan and body give the string asserted below.
        click(detail, R.id.imgCoptText);
        assertEquals("Description is empty", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.txtNoteDes, "body");
        click(detail, R.id.imgCoptText);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Title :Plan\nDescription :body", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deleteMovesNoteToTrashAndCloses() {
        ModelNotes plan = note("Plan", "");
        ModelNotes old = note("Old", "");
        // Old is archived (flag 2) before the screen opens, so the label count can be checked when
        // an archived note is deleted.
        old.setArchivee("2");
        db.updateNotes(old);
        NoteDetailActivity detail = open(plan);
        click(detail, R.id.imgDelete);
        answer(R.id.btn_delete);
        // Deleting sets the note's delete flag to 2 instead of removing the row, and it closes the
        // screen.
        assertEquals("2", db.getNote(plan.getId()).getDelete());
        assertTrue(detail.isFinishing());
        // Moving the one live note to trash leaves the label's note count at 0.
        assertEquals("0", db.getLable(db.getLableIdFromLableName("Work")).getNoofnotes());
        // an archived note left the count when it was archived
        click(open(old), R.id.imgDelete);
        answer(R.id.btn_delete);
        assertEquals("0", db.getLable(db.getLableIdFromLableName("Work")).getNoofnotes());
    }

    @Test
    public void attachOneImageAndDeleteIt() throws Exception {
        // An 8 by 8 PNG in app storage gives the pick result a real file to point at.
        File photo = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Registers an activity for ACTION_PICK on the image store, so the pick intent resolves
        // under Robolectric's package manager.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        ModelNotes plan = note("Plan", "");
        NoteDetailActivity detail = open(plan);

        click(detail, R.id.imgImageExport);
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // The picked file's Uri comes back as the result data, as a gallery would return it.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView image = detail.findViewById(R.id.imgNoteImage);
        // The image arrives asynchronously, so the loop idles up to 50 times until a drawable
        // appears rather than asserting straight away.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, shown(detail, R.id.layImage));
        assertNotNull(image.getDrawable());
        detail.onBackPressed();
        // The stored image path is the picked file's path.
        assertEquals(photo.getPath(), db.getNote(plan.getId()).getImagePath());

        NoteDetailActivity again = open(plan);
        assertEquals(View.VISIBLE, shown(again, R.id.layImage));
        click(again, R.id.imgImageExport);
        // A second image is refused while one is attached.
        assertEquals("Only One Image Allowed", ShadowToast.getTextOfLatestToast());
        click(again, R.id.imggdelete);
        answer(R.id.btn_delete);
        assertEquals(View.GONE, shown(again, R.id.layImage));
        again.onBackPressed();
        // Deleting the image clears the stored path to an empty string once Back saves.
        assertEquals("", db.getNote(plan.getId()).getImagePath());
    }

    @Test
    public void recordOneAudioClipPlayPauseAndDelete() throws Exception {
        // Every source reports a 2000 ms duration with no preparation delay, so the player can
        // prepare any clip path.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // a microphone that, like a real one, blocks until its buffer is full
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                // Reporting the full size as read makes the recorder append whole buffers to the
                // file on each loop.
                return size;
            }
        });
        ModelNotes plan = note("Plan", "");
        NoteDetailActivity detail = open(plan);
        // storage and microphone denied for good: asked once, not over and over
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        detail.onRequestPermissionsResult(111, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // assertSame proves that no second permission request followed the denial.
        assertSame(asked, shadowOf(detail).getLastRequestedPermission());
        click(detail, R.id.imgAudioExport);
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        // The recorder is opened for result with request code 222.
        assertEquals(222, request.requestCode);
        // The recorder is built from the very intent that the note screen sent, so it writes to
        // the path the note chose.
        AudioRecorderActivity recorder = Robolectric.buildActivity(AudioRecorderActivity.class, request.intent).setup().get();
        click(word(recorder, "RECORD"));
        // With 20 ms per read, 200 ms gives the writer thread about ten buffers before DONE.
        Thread.sleep(200);
        click(word(recorder, "DONE"));
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // The result carries no data; the clip is found through the path the note screen chose
        // itself.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, shown(detail, R.id.layaudio));
        detail.onBackPressed();
        String path = db.getNote(plan.getId()).getAudioPath();
        // The file must be a valid WAV. RIFF is at byte 0 and WAVE at byte 8. The data length is
        // at byte 40, little-endian (hence reverseBytes), and it must equal the file length minus
        // the 44-byte header.
        try (RandomAccessFile wav = new RandomAccessFile(path, "r")) {
            byte[] riff = new byte[12];
            wav.readFully(riff);
            assertEquals("RIFF", new String(riff, 0, 4));
            assertEquals("WAVE", new String(riff, 8, 4));
            wav.seek(40);
            int length = Integer.reverseBytes(wav.readInt());
            assertTrue(length > 0);
            assertEquals(wav.length() - 44, length);
        }

        NoteDetailActivity again = open(plan);
        // the player refuses calls in the wrong state, as a device's does
        shadowOf(again.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        click(again, R.id.imgNotePlay);
        // Play switches the icon to pause, and a second tap pauses playback and restores the play
        // icon.
        assertEquals(R.drawable.aar_ic_pause, drawable(again, R.id.imgNotePlay));
        click(again, R.id.imgNotePlay);
        assertEquals(R.drawable.aar_ic_play, drawable(again, R.id.imgNotePlay));
        click(again, R.id.imgAudioExport);
        assertEquals("Only One Audio Allowed", ShadowToast.getTextOfLatestToast());
        // Deleting the clip hides the audio row, which then lets a new recording start.
        click(again, R.id.imggdeleteSecond);
        answer(R.id.btn_delete);
        assertEquals(View.GONE, shown(again, R.id.layaudio));
        // a second screen records to a file of its own, and plays it after the first
        click(again, R.id.imgAudioExport);
        Intent record = shadowOf(again).getNextStartedActivityForResult().intent;
        // The new recording gets a different path, so the deleted clip's file name is not reused.
        assertNotEquals(path, record.getStringExtra("filePath"));
        // No recorder runs here; the result alone must attach the clip, and the media info
        // provider lets the player prepare it.
        shadowOf(again).receiveResult(record, Activity.RESULT_OK, null);
        click(again, R.id.imgNotePlay);
        assertEquals(R.drawable.aar_ic_pause, drawable(again, R.id.imgNotePlay));

        // leaving the screen frees the player and stops the seek bar's updates
        ActivityController<NoteDetailActivity> leaving = Robolectric.buildActivity(NoteDetailActivity.class, new Intent(context, NoteDetailActivity.class).putExtra("idd", plan.getId())).setup();
        MediaPlayer player = leaving.get().mp;
        SeekBar bar = leaving.get().findViewById(R.id.sbVideo);
        // After destroy, the player must be released (END state). A progress set by hand must
        // survive idling, which shows that no posted update still moves the bar.
        leaving.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        bar.setProgress(50);
        idle();
        assertEquals(50, bar.getProgress());
    }

    /** The first view in the tree that the test accepts. */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        // Depth-first in child order, so the first match in layout order wins; for a view that is
        // not a group the loop does not run.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View word(Activity screen, String word) {
        // Exact text match, which is how the recorder's RECORD and DONE views are found.
        return find(screen.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(word));
    }

    /** Picks a date and time in the reminder dialog and presses OK. */
    private static void pick(Calendar when) {
        AlertDialog picker = (AlertDialog) dialog();
        assertTrue(picker.isShowing());
        View root = picker.getWindow().getDecorView();
        ((DatePicker) find(root, v -> v instanceof DatePicker)).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        TimePicker time = (TimePicker) find(root, v -> v instanceof TimePicker);
        // The hour is in 24-hour form, taken from HOUR_OF_DAY.
        time.setCurrentHour(when.get(Calendar.HOUR_OF_DAY));
        time.setCurrentMinute(when.get(Calendar.MINUTE));
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void reminderRefusesPastTimeSavesFutureAndCancels() {
        ModelNotes plan = note("Plan", "");
        NoteDetailActivity detail = open(plan);
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        click(detail, R.id.imgreminder);
        Calendar past = Calendar.getInstance();
        // Midnight today is already past unless the test starts at exactly 00:00, so it must be
        // refused and the reminder row stays hidden.
        past.set(Calendar.HOUR_OF_DAY, 0);
        past.set(Calendar.MINUTE, 0);
        pick(past);
        assertEquals("Please Select Valid Date And Time", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(detail, R.id.layReminder));

        Calendar future = Calendar.getInstance();
        // Tomorrow at the current hour and minute, with seconds and milliseconds zeroed because
        // the pickers set only the minute; the stored millis must match exactly.
        future.add(Calendar.DAY_OF_MONTH, 1);
        future.set(Calendar.SECOND, 0);
        future.set(Calendar.MILLISECOND, 0);
        pick(future);
        ModelNotes saved = db.getNote(plan.getId());
        // The note keeps the reminder twice: as epoch millis in nTime and as formatted text in
        // nDate.
        assertEquals(String.valueOf(future.getTimeInMillis()), saved.getnTime());
        assertEquals(new SimpleDateFormat("EEEE, dd MMMM yyyy hh:mm a", Locale.getDefault()).format(future.getTime()), saved.getnDate());
        assertEquals(View.VISIBLE, shown(detail, R.id.layReminder));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(future.getTime()), text(detail, R.id.txtReminderTime));
        // Saving enqueues job 123 for AlarmService.
        assertEquals(AlarmService.class.getName(), jobs.getPendingJob(123).getService().getClassName());

        // Jobs are cancelled first, so a pending job 123 after the reminder is deleted shows that
        // the delete enqueues the job again.
        jobs.cancelAll();
        click(detail, R.id.imgdeleteReminder);
        answer(R.id.btn_delete);
        assertEquals(View.GONE, shown(detail, R.id.layReminder));
        assertNotNull(jobs.getPendingJob(123));
    }
}
