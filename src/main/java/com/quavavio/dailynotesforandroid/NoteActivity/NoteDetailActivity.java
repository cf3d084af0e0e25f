/*
 * Shows one stored note, chosen by the "idd" extra, and lets the user edit its title, text,
 * background color, pin state, attached image, recorded audio and reminder. onCreate loads the
 * note through LableActivity.handlerForNotes, fills the views from its fields and wires every
 * button; most handlers change only the in-memory modelNotes and local flags, and onBackPressed
 * writes the note back. setAlarm and the trash dialog save at once instead. Image picking and
 * audio recording run in other activities and report back through onActivityResult under request
 * codes 2 and 222. Playback shares one MediaPlayer with a Handler loop that moves the seek bar
 * until onDestroy.
 */
package com.quavavio.dailynotesforandroid.NoteActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.BackgroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import com.bumptech.glide.Glide;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;
import com.quavavio.dailynotesforandroid.Models.ModelLables;
import com.quavavio.dailynotesforandroid.Models.ModelNotes;
import com.quavavio.dailynotesforandroid.NoteDataBase.HandlerForNotes;
import com.quavavio.dailynotesforandroid.R;
import com.quavavio.dailynotesforandroid.Utils.AlarmService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Views are bound in onCreate; the other fields are state shared by the click handlers, the
 * dialogs and the save in onBackPressed.
 */
public class NoteDetailActivity extends AppCompatActivity {
    EditText txtNoteDes;
    TextView txtDisplayName, txtDisplayTime, txtAudioName, txtReminderTime;
    ImageView imgTheme, imgDelete, imgNoteImage, imgPin, imgNotePlay, imggdelete, imggdeleteSecond, imgCoptText, imgAudioExport,
            imgImageExport, imgreminder, imageColor1, imageColor2, imageColor3, imageColor4, imageColor5, imgdeleteReminder, imgEdit;
    ModelNotes modelNotes;
    RelativeLayout reFull, layImage;
    MediaPlayer mp;
    /** Moves the seek bar while the screen lives; onDestroy stops it. */
    Handler mHandler = new Handler();
    SeekBar sbVideo;
    LinearLayout layaudio, layColorPicker, layMainFun, layReminder;
    /**
     * Note id from the "idd" extra, default 0; used to load the note and sent with every reminder
     * request to AlarmService.
     */
    int getID;
    /**
     * From the "passs" extra; search highlighting in onCreate runs only when this is 2.
     */
    int passing;
    ScrollView srcollVieww;
    View clickView;

    /**
     * Built once per activity instance, so recording and playback on this screen share one file
     * name; the pattern's time down to the millisecond gives each new instance its own name.
     */
    private final String AUDIO_FILE_PATH =
            Environment.getExternalStorageDirectory().getPath() + File.separator + "My Notes" + File.separator
                    + "recorded_audio" + new SimpleDateFormat("ddMMMMyyyyHH:mm:ss.SSSa", Locale.getDefault()).format(new Date()) + ".wav";

    /**
     * Index i is the resource for the picker imageColor(i+1), whose handler also sets the matching
     * color string in noteColor.
     */
    int[] colorList = {R.color.colorFirst, R.color.colorSecond, R.color.colorThird, R.color.colorFour, R.color.colorFive};

    int finalColor = R.color.colorWhite;

    /**
     * The starting value means no picker was tapped on this visit; onBackPressed writes the color
     * only when this differs from it, so the stored color survives an untouched visit.
     */
    String noteColor = "#ffffff";
    String noteImageFilePath = "";
    /**
     * Search text from the "str" extra, highlighted in the note text when passing is 2.
     */
    String searchingText;
    String[] strArr =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    Date remindate;
    String nDate;

    /**
     * Filled in onCreate and used there only to load modelNotesList; reads and writes of the note
     * itself go through LableActivity.handlerForNotes.
     */
    static HandlerForNotes handlerForNotes;
    /**
     * Snapshot of all notes taken at open, used only for the duplicate-title check in
     * onBackPressed; it is not refreshed while the screen is open.
     */
    List<ModelNotes> modelNotesList;

    /**
     * True means the next play tap must load a file and start it; false means taps only pause and
     * resume. A finished recording sets it back to true so the new file gets loaded.
     */
    Boolean checkFirst = true;
    /**
     * Set in onCreate when the note's stored audio file exists; it picks which path the first play
     * tap loads.
     */
    Boolean checkingAudioFile = false;

    /**
     * Returns true below API 23, where no runtime check happens, and when context or permissions
     * is null; otherwise returns false at the first permission not granted. Example: audio granted
     * but storage denied gives false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null &&
                                                                                            permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail );
        searchingText = getIntent ().getStringExtra("str");
        passing = getIntent ().getIntExtra("passs", 0);

        // Request code 111 is what onRequestPermissionsResult matches; the request is
        // asynchronous, so the file steps below can run before the user answers.
        if (!hasPermissions(this, strArr)) {
            ActivityCompat.requestPermissions(this, strArr, 111);
        }
        // mkdir makes only the last folder level; it and createNewFile leave the folder and an
        // empty audio file in place, and an IOException here is only printed.
        if (!new File ( AUDIO_FILE_PATH ).getParentFile ().exists ()) {
            new File( AUDIO_FILE_PATH ).getParentFile ().mkdir();
        }
        if (!new File( AUDIO_FILE_PATH ).exists() ) {
            try {
                new File( AUDIO_FILE_PATH ).createNewFile();
            } catch ( IOException e ) {
                e.printStackTrace();
            }

        }
        modelNotesList = new ArrayList<> ();
        handlerForNotes = new HandlerForNotes (this);
        // All notes are read once here for the title check when leaving the screen.
        modelNotesList = handlerForNotes.getDisplayAllNotes ();
        txtNoteDes = findViewById ( R.id.txtNoteDes );
        txtDisplayName = findViewById ( R.id.txtDisplayName );
        imgTheme = findViewById( R.id.imgTheme );
        imgDelete = findViewById( R.id.imgDelete );
        imgPin = findViewById( R.id.imgPin );
        imgNoteImage = findViewById( R.id.imgNoteImage );
        imgNotePlay = findViewById( R.id.imgNotePlay );
        txtDisplayTime = findViewById( R.id.txtDisplayTime );
        txtAudioName = findViewById( R.id.txtAudioName );
        reFull = findViewById( R.id.reFull );
        layaudio = findViewById( R.id.layaudio );
        layMainFun = findViewById ( R.id.layMainFun );
        layColorPicker = findViewById ( R.id.layColorPicker );
        layImage = findViewById( R.id.layImage );
        imggdelete = findViewById( R.id.imggdelete );
        imggdeleteSecond = findViewById( R.id.imggdeleteSecond );
        sbVideo = findViewById( R.id.sbVideo );
        sbVideo.setProgress( 0 );
        imgCoptText = findViewById( R.id.imgCoptText );
        imgAudioExport = findViewById( R.id.imgAudioExport );
        imgImageExport = findViewById( R.id.imgImageExport );
        imgreminder = findViewById( R.id.imgreminder );
        imgdeleteReminder = findViewById( R.id.imgdeleteReminder );
        txtReminderTime = findViewById ( R.id.txtReminderTime );
        layReminder = findViewById ( R.id.layReminder );

        imageColor1 = findViewById( R.id.imageColor1 );
        imageColor2 = findViewById( R.id.imageColor2 );
        imageColor3 = findViewById( R.id.imageColor3 );
        imageColor4 = findViewById( R.id.imageColor4 );
        imageColor5 = findViewById( R.id.imageColor5 );
        srcollVieww = findViewById ( R.id.srcollVieww );
        clickView = findViewById ( R.id.clickView );
        imgEdit = findViewById ( R.id.imgEdit );
        getID = getIntent ().getIntExtra("idd", 0);
        // An "idd2" value of 22 hides the reminder row and clears both reminder fields in memory;
        // onBackPressed then saves them empty.
        int check = getIntent ().getIntExtra("idd2", 0);
        Log.d("=======",String.valueOf(getID));
        mp = new MediaPlayer();
        modelNotes = new ModelNotes ();
        // Every handler below reads and edits this one object; the new ModelNotes on the line
        // above is replaced by the loaded note.
        modelNotes = LableActivity.handlerForNotes.getNote(getID);

        // After playback ends the player is paused and the play icon shown; checkFirst stays
        // false, so the next tap calls start, which plays again from the beginning.
        mp.setOnCompletionListener ( new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion ( MediaPlayer mediaPlayer ) {
                mediaPlayer.pause ();
                imgNotePlay.setImageResource ( R.drawable.aar_ic_play);
            }
        } );
        srcollVieww.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {

            }
        } );
        // A tap on this view moves focus into the note text and asks for the soft keyboard.
        clickView.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                txtNoteDes.requestFocus ();
                InputMethodManager imm = (InputMethodManager) NoteDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput ( txtNoteDes, InputMethodManager.SHOW_IMPLICIT);
            }
        } );
        imgEdit.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                displayUpdateDialog();
            }
        } );
        if (check == 22) {
            layReminder.setVisibility(View.GONE);
            modelNotes.setnTime("");
            modelNotes.setnDate("");
        }
        // Each field passes through checkStringNullOrNot, so a null or blank value leaves the
        // layout's own text in place.
        if(checkStringNullOrNot(modelNotes.getTitle())){
            txtDisplayName.setText(modelNotes.getTitle());
        }
        if(checkStringNullOrNot(modelNotes.getDateTime())){
            txtDisplayTime.setText(modelNotes.getDateTime());
        }
        if(checkStringNullOrNot(modelNotes.getNoteText())){
            txtNoteDes.setText(modelNotes.getNoteText());
            // Highlighting needs both a non-blank search string and passing 2;
            // setHighLightedTextIgnore marks the first case-insensitive match.
            if (checkStringNullOrNot(searchingText) &&  passing == 2){
                setHighLightedTextIgnore(txtNoteDes, searchingText);
                Log.d("hight light :", "is called");

            }
        }
        // The image row is shown only when a path is stored and the file still exists on disk;
        // Glide loads it from a file URI.
        if (checkStringNullOrNot(modelNotes.getImagePath ())) {
            if (new File(modelNotes.getImagePath ()).exists ()) {
                layImage.setVisibility ( View.VISIBLE );
                Uri imgUri = Uri.fromFile(new File(modelNotes.getImagePath ()));
                Glide.with ( this ).load ( imgUri ).into ( imgNoteImage );
            }
        }
        // checkingAudioFile is set only here, and only when the stored audio file exists.
        if(checkStringNullOrNot(modelNotes.getAudioPath())) {
            if (new File(modelNotes.getAudioPath ()).exists ()) {
                layaudio.setVisibility ( View.VISIBLE );
                checkingAudioFile = true;
            }
        }
        // Maps the stored color string back to its resource and ticks that picker; equals is
        // case-sensitive, so only the exact strings the pickers write match, and any other value
        // keeps the default background.
        if(checkStringNullOrNot(modelNotes.getColor())){
            Log.d("color",modelNotes.getColor ());
            String clr = modelNotes.getColor ();
            if (clr.equals ( "#8096ceb4" )) {
                finalColor = R.color.colorFirst;
                reFull.setBackgroundResource ( finalColor );
                imageColor1.setImageResource ( R.drawable.ic_done_black_24dp );
            } else if (clr.equals ( "#80ffeead" )) {
                finalColor = R.color.colorSecond;
                reFull.setBackgroundResource ( finalColor );
                imageColor2.setImageResource ( R.drawable.ic_done_black_24dp );
            } else if (clr.equals ( "#80ff6f69" )) {
                finalColor = R.color.colorThird;
                reFull.setBackgroundResource ( finalColor );
                imageColor3.setImageResource ( R.drawable.ic_done_black_24dp );
            } else if (clr.equals ( "#80FFCC5C" )) {
                finalColor = R.color.colorFour;
                reFull.setBackgroundResource ( finalColor );
                imageColor4.setImageResource ( R.drawable.ic_done_black_24dp );
            } else if (clr.equals ( "#80B4D391" )) {
                finalColor = R.color.colorFive;
                reFull.setBackgroundResource ( finalColor );
                imageColor5.setImageResource ( R.drawable.ic_done_black_24dp );
            }
        }
        // nDate is parsed with the pattern setAlarm writes and shown in the shorter dd-MM-yyyy
        // form; a reminder already in the past hides the row and clears both fields in memory, to
        // be saved on back. A ParseException leaves the row visible with its layout text.
        if(checkStringNullOrNot(modelNotes.getnDate ()) || checkStringNullOrNot(modelNotes.getnTime ())){
            Log.d("dateandtime",modelNotes.getnDate ());
            layReminder.setVisibility ( View.VISIBLE );
            Date date = Calendar.getInstance().getTime();
            Date newDate = null;
            try {
                newDate = new SimpleDateFormat("EEEE, dd MMMM yyyy hh:mm a", Locale.getDefault()).parse(modelNotes.getnDate ());
                String print = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(newDate);
                if(newDate.before ( date )){
                    layReminder.setVisibility ( View.GONE );
                    modelNotes.setnDate ( "" );
                    modelNotes.setnTime ( "" );
                }
                txtReminderTime.setText ( print );
            } catch ( ParseException e ) {
                e.printStackTrace();
            }
        }
        // A pin value of "2" shows the pinned icon; any other non-blank value shows the unpinned
        // one.
        if(checkStringNullOrNot(modelNotes.getPin ())){
           Log.d("dateandtime",modelNotes.getPin ());
           if (modelNotes.getPin ().equals ( String.valueOf(2)) ){
                imgPin.setImageResource(R.drawable.pin);
           } else {
               imgPin.setImageResource(R.drawable.unpin);
           }
        }

        // Built once and reused each time imgreminder is tapped, and shown again after an invalid
        // choice.
        final SwitchDateTimeDialogFragment dateTimeFragment = SwitchDateTimeDialogFragment.newInstance(
                    "Note Reminder",
                    "OK",
                    "Cancel"

            );
        dateTimeFragment.startAtCalendarView();
        dateTimeFragment.set24HoursMode(false);

            // Today's date parts are read as strings and turned back into numbers for the bounds;
            // the month loses 1 because GregorianCalendar months start at 0, so "07" becomes 6,
            // July.
            Date currentDate = Calendar.getInstance().getTime();
            String d = (String) DateFormat.format("dd", currentDate);
            String mm = (String) DateFormat.format("MM", currentDate);
            String yy = (String) DateFormat.format("yyyy", currentDate);
            String hh = (String) DateFormat.format("HH", currentDate);
            String min = (String) DateFormat.format("mm", currentDate);
            String ss = (String) DateFormat.format("ss", currentDate);
            Log.d("dd mm yyyy hh mm ss", d+"/"+mm+"/"+yy+"/"+hh+"/"+min+"/"+ss);

            // The lower bound is today at hour 00 with the current minute and second, so any time
            // earlier today can still be picked here; the past-time check in the listener rejects
            // it afterwards.
            dateTimeFragment.setMinimumDateTime(new GregorianCalendar(Integer.valueOf(yy),
                                                                      Integer.valueOf(mm)-1,
                                                                      Integer.valueOf(d), 00, Integer.valueOf(min), Integer.valueOf(ss)).getTime());
            // A fixed upper bound at the end of 2035.
            dateTimeFragment.setMaximumDateTime(new GregorianCalendar(2035, Calendar.DECEMBER, 31).getTime());
            // The picker opens on the current date and time, built the same way with the hour
            // kept.
            dateTimeFragment.setDefaultDateTime(new GregorianCalendar(Integer.valueOf(yy), Integer.valueOf(mm)-1,
                                                                      Integer.valueOf(d), Integer.valueOf(hh), Integer.valueOf(min), Integer.valueOf(ss)).getTime());
            try {
                dateTimeFragment.setSimpleDateMonthAndDayFormat(new SimpleDateFormat("MMMM dd", Locale.getDefault()));
            } catch (SwitchDateTimeDialogFragment.SimpleDateMonthAndDayFormatException e) {
                Log.e("TAG", e.getMessage());
            }

            dateTimeFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {
                @Override
                public void onPositiveButtonClick(Date date) {
                    // Date is get on positive button click
                   remindate  = date;
                    Log.d("Selected Date is:", remindate .toString());
                    // Compared with the time of the click, not the time the screen opened.
                    if(remindate .before(Calendar.getInstance().getTime())){
                        Toast.makeText ( NoteDetailActivity.this,
                                "Please Select Valid Date And Time",
                                Toast.LENGTH_SHORT).show ();
                        dateTimeFragment.dismiss ();
                        dateTimeFragment.show(getSupportFragmentManager(), "dialog_time");
                    } else {
                        setAlarm(modelNotes.getTitle (),remindate ,getID );
                    }

                }

                @Override
                public void onNegativeButtonClick(Date date) {

                }
            });

        // The color row replaces the main toolbar; every color button swaps them back.
        imgTheme.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                layColorPicker.setVisibility ( View.VISIBLE );
                layMainFun.setVisibility ( View.GONE );
            }
        } );
        // Toggles the pin value between "2" and "1" and the icon with it; the new value is stored
        // when onBackPressed saves.
        imgPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (modelNotes.getPin().equals(String.valueOf(2))){
                  modelNotes.setPin(String.valueOf(1));
                  imgPin.setImageResource(R.drawable.unpin);
              }else{
                  modelNotes.setPin(String.valueOf(2));
                  imgPin.setImageResource(R.drawable.pin);
              }
            }
        });
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDialog(modelNotes);
            }
        });
        imgdeleteReminder.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                deleteConform ( 2);
            }
        } );
        // Copies "Title :" plus the title, a newline, and "Description :" plus the text, both
        // trimmed; a blank description copies nothing and shows a toast.
        imgCoptText.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                if(checkStringNullOrNot(txtNoteDes.getText ().toString ()  .trim() )){
                    StringBuffer stringBuffer = new StringBuffer ();
                    stringBuffer.append ( "Title :" ).append ( txtDisplayName.getText ().toString().trim() ).append ( "\n" ).append ( "Description :" ).append ( txtNoteDes.getText ().toString().trim() );
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copy", stringBuffer.toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText ( NoteDetailActivity.this ,"Text is copied successfully",Toast.LENGTH_SHORT).show ();
                } else {
                    Toast.makeText ( NoteDetailActivity.this ,"Description is empty",Toast.LENGTH_SHORT).show ();
                }
            }
        } );
        // A note holds one audio clip: recording starts only while no audio path is stored.
        imgAudioExport.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                if(checkStringNullOrNot(modelNotes.getAudioPath ())){
                    Toast.makeText ( NoteDetailActivity.this, "Only One Audio Allowed",Toast.LENGTH_SHORT ).show ();
                } else {
                    recordAudio ( view );
                }
            }
        } );
        // The first tap loads a file into the player and starts it; later taps only pause or
        // resume.
        imgNotePlay.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                if (checkFirst) {
                    // With audio present at open the stored path is loaded; otherwise the file
                    // this screen records to. The stream is closed once setDataSource has taken
                    // its descriptor, and any failure is only printed, leaving checkFirst true so
                    // the next tap tries again.
                    if(checkingAudioFile){
                        try
                        {
                            Log.d("inner",modelNotes.getAudioPath ());
                            // Back to the idle state, so a file can be loaded after an earlier
                            // one or after a failed load.
                            mp.reset();
                            try (FileInputStream fs  = new FileInputStream (modelNotes.getAudioPath () )) {
                                mp.setDataSource(fs.getFD());
                            }
                            mp.prepare();
                            mp.start();
                            sbVideo.setMax(mp.getDuration());
                            sbVideo.setProgress(0);
                            checkFirst = false;
                            imgNotePlay.setImageResource(R.drawable.aar_ic_pause);
                        }
                        catch (Exception e){
                            e.printStackTrace ();
                        }
                    }else {
                        try
                        {
                            Log.d("inner",AUDIO_FILE_PATH);
                            mp.reset();
                            try (FileInputStream fs  = new FileInputStream (AUDIO_FILE_PATH )) {
                                mp.setDataSource(fs.getFD());
                            }
                            mp.prepare();
                            mp.start();
                            sbVideo.setMax(mp.getDuration());
                            sbVideo.setProgress(0);
                            checkFirst = false;
                            imgNotePlay.setImageResource(R.drawable.aar_ic_pause);
                        }
                        catch (Exception e){
                            e.printStackTrace ();
                        }
                    }
                }else {
                    if (mp.isPlaying()) {
                        mp.pause();
                        imgNotePlay.setImageResource(R.drawable.aar_ic_play);
                    } else {
                        mp.start();
                        imgNotePlay.setImageResource(R.drawable.aar_ic_pause);
                    }
                }
            }
        } );
        // Reposts itself every 100 ms to move the seek bar with playback position, until
        // onDestroy.
        Runnable mUpdate = new Runnable() {
            public void run()
            {
                sbVideo.setProgress(mp.getCurrentPosition());
                mHandler.postDelayed(this,100);
            }
        };
        mHandler.postDelayed(mUpdate, 100);
        // pro keeps the last position the user dragged to, and the seek happens once on release
        // rather than on every move; progress values are milliseconds because the max is the
        // clip's duration.
        sbVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int pro;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if(mp != null && fromUser)
                {
                    pro = progress;
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

                mp.seekTo(pro);
            }
        });
        // Code 1 asks to remove the audio; imggdelete below passes 0, which deleteConform treats
        // as the image.
        imggdeleteSecond.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                deleteConform(1);
            }
        } );
        // A note holds one image: the picker opens only while no image path is stored.
        imgImageExport.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                if(checkStringNullOrNot(modelNotes.getImagePath ())){
                    Toast.makeText ( NoteDetailActivity.this, "Only One Image Allowed",Toast.LENGTH_SHORT ).show ();
                } else {
                    selectImage();
                }
            }
        } );
        imggdelete.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                deleteConform(0);
            }
        } );
        imgreminder.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                dateTimeFragment.show(getSupportFragmentManager(), "dialog_time");
            }
        } );
        // Each color button ticks itself, clears the other four with resource 0, sets the
        // background from colorList, stores the color string that onCreate maps back, and restores
        // the toolbar.
        imageColor1.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                imageColor1.setImageResource ( R.drawable.ic_done_black_24dp );
                imageColor2.setImageResource ( 0 );
                imageColor3.setImageResource ( 0 );
                imageColor4.setImageResource ( 0 );
                imageColor5.setImageResource ( 0 );
                reFull.setBackgroundResource ( colorList[0] );
                noteColor = "#8096ceb4";
                layColorPicker.setVisibility ( View.GONE );
                layMainFun.setVisibility ( View.VISIBLE );
            }
        } );
        imageColor2.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                imageColor1.setImageResource ( 0 );
                imageColor2.setImageResource ( R.drawable.ic_done_black_24dp );
                imageColor3.setImageResource ( 0 );
                imageColor4.setImageResource ( 0 );
                imageColor5.setImageResource ( 0 );
                reFull.setBackgroundResource ( colorList[1] );
                layColorPicker.setVisibility ( View.GONE );
                layMainFun.setVisibility ( View.VISIBLE );
                noteColor = "#80ffeead";
            }
        } );
        imageColor3.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                imageColor1.setImageResource ( 0 );
                imageColor2.setImageResource ( 0 );
                imageColor3.setImageResource ( R.drawable.ic_done_black_24dp );
                imageColor4.setImageResource ( 0 );
                imageColor5.setImageResource ( 0 );
                reFull.setBackgroundResource ( colorList[2] );
                layColorPicker.setVisibility ( View.GONE );
                layMainFun.setVisibility ( View.VISIBLE );
                noteColor = "#80ff6f69";
            }
        } );
        imageColor4.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                imageColor1.setImageResource ( 0 );
                imageColor2.setImageResource ( 0 );
                imageColor3.setImageResource ( 0 );
                imageColor4.setImageResource ( R.drawable.ic_done_black_24dp );
                imageColor5.setImageResource ( 0 );
                reFull.setBackgroundResource ( colorList[3] );
                layColorPicker.setVisibility ( View.GONE );
                layMainFun.setVisibility ( View.VISIBLE );
                noteColor = "#80FFCC5C";
            }
        } );
        imageColor5.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                imageColor1.setImageResource ( 0 );
                imageColor2.setImageResource ( 0 );
                imageColor3.setImageResource ( 0 );
                imageColor4.setImageResource ( 0 );
                imageColor5.setImageResource ( R.drawable.ic_done_black_24dp );
                reFull.setBackgroundResource ( colorList[4] );
                layColorPicker.setVisibility ( View.GONE );
                layMainFun.setVisibility ( View.VISIBLE );
                noteColor = "#80B4D391";
            }
        } );
    }

    /**
     * Changes only the title shown on screen; modelNotes gets the new title in onBackPressed after
     * the duplicate check.
     */
    public void displayUpdateDialog() {

        final Dialog dialog = new Dialog (NoteDetailActivity.this );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        dialog.setCancelable( true);
        dialog.setContentView( R.layout.add_lable_layout );

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT ) );
        TextView txtTitle = dialog.findViewById ( R.id.txtTitle );
        txtTitle.setText ( "Update Note" );
        final EditText enterLable = dialog.findViewById(R.id.enterLable);
        enterLable.setHint("Enter Note Name");
        enterLable.setText ( txtDisplayName.getText() );
        ImageView btn_cancel = dialog.findViewById( R.id.btn_cancel );
        btn_cancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                dialog.dismiss();
            }
        });

        ImageView btn_ok = dialog.findViewById(R.id.btn_okay);
        btn_ok.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                String newText = enterLable.getText().toString().trim();
                // Input that is empty or only spaces leaves the current title; either way the
                // dialog closes.
                if (!newText.isEmpty () && !newText.equals ( null ) && newText.replace ( " ","" ).length () != 0) {
                    txtDisplayName.setText ( newText );
                }
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mp.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    /**
     * check selects the target: 1 audio, 2 reminder, any other value the image.
     */
    public void deleteConform(int check){
        final Dialog dialog = new Dialog( NoteDetailActivity.this  );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView( R.layout.delete_lable_layout  );
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT ) );
        TextView txtt = dialog.findViewById(R.id.txtTitle);
        if (check == 1) {
            txtt.setText ( "Are you sure to delete this audio ?" );
        } else if(check == 2){
            txtt.setText("Are you sure to delete reminder ?" );
        } else {
            txtt.setText("Are you sure to delete this image ?" );
        }
        TextView btn_restore = dialog.findViewById(R.id.btn_restore);
        btn_restore.setText("CANCEL");
        btn_restore.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView btn_delete = dialog.findViewById(R.id.btn_delete);
        btn_delete.setText("DELETE");
        btn_delete.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image and audio removals clear only the stored path in memory, saved on back,
                // and leave the file on disk. A reminder removal also sends a "CANCEL" request to
                // AlarmService at once, under the same id used to create it.
                if (check == 1) {
                    layaudio.setVisibility(View.GONE);
                    modelNotes.setAudioPath("");
                } else if(check == 2) {
                    layReminder.setVisibility ( View.GONE );
                    modelNotes.setnTime ( "" );
                    modelNotes.setnDate ( "" );
                    //cancel Alarm task
                    Log.d ( "AlarmService2 : ","intent passing" );
                    Intent intent = new Intent ( NoteDetailActivity.this, AlarmService.class );
                    intent.putExtra ( "idd", getID );
                    intent.setAction ( "CANCEL" );
                    AlarmService.enqueueWork ( NoteDetailActivity.this, intent );
                } else {
                    layImage.setVisibility ( View.GONE );
                    modelNotes.setImagePath ( "" );
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Moves the note to the trash by setting its delete flag to "2" and saving right away, then
     * closes the screen with finish, so the save in onBackPressed does not run for this exit.
     */
    public void displayDialog(final ModelNotes notes) {
        final Dialog dialog = new Dialog ( NoteDetailActivity.this  );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView( R.layout.delete_lable_layout  );
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT ) );
        TextView txtt = dialog.findViewById(R.id.txtTitle);
        txtt.setText("Are you sure to delete?" );
        TextView btn_restore = dialog.findViewById(R.id.btn_restore);
        btn_restore.setText("CANCEL");
        btn_restore.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView btn_delete = dialog.findViewById(R.id.btn_delete);
        btn_delete.setText("DELETE");
        btn_delete.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notes.setDelete(String.valueOf(2));
                LableActivity.handlerForNotes.updateNotes(notes);
                // Like the swipe to the trash, lowers the label's count; archiving already did, and
                // a label deleted for good (id 0) has none.
                int lableId = LableActivity.handlerForNotes.getLableIdFromLableName(notes.getLables());
                if (!notes.getArchivee().equals(String.valueOf(2)) && lableId != 0) {
                    ModelLables modelLables = LableActivity.handlerForNotes.getLable(lableId);
                    // The label's count is stored as a string and parsed, lowered and written
                    // back, so "5" becomes "4".
                    modelLables.setNoofnotes(String.valueOf(Integer.parseInt(modelLables.getNoofnotes()) - 1));
                    LableActivity.handlerForNotes.updateLable(modelLables);
                }
                dialog.dismiss();
                NoteDetailActivity.this.finish();
            }
        });
        dialog.show();
    }
    /**
     * Opens the gallery picker under request code 2; if no app can handle the pick, nothing
     * happens.
     */
    public void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen image is shown straight from its URI, while a file path worked out by
        // getPathFromUri is stored in the note; any exception along the way is shown as a toast.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        try {

                            layImage.setVisibility( View.VISIBLE);
                            Glide.with ( this ).load ( selectedImageUri ).into (imgNoteImage);
                            noteImageFilePath = getPathFromUri(selectedImageUri);
                            modelNotes.setImagePath ( noteImageFilePath );

                        } catch (Exception exception) {
                            Toast.makeText(NoteDetailActivity.this , exception.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
        // The recorder has written to AUDIO_FILE_PATH. Either play branch now loads that file:
        // with checkingAudioFile false it is read directly, and with it true getAudioPath returns
        // the path set here.
        if (requestCode == 222) {
            if (resultCode == RESULT_OK) {
                layaudio.setVisibility( View.VISIBLE);
                checkFirst = true;
                modelNotes.setAudioPath(AUDIO_FILE_PATH);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; while it is denied, the same three permissions are
        // requested again, unless the user chose not to be asked again: the system would then
        // deny at once, and so on without end.
        if (requestCode == 111 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO}, 111);
            }
            // This toast appears on every denied first result for code 111, whether or not a new
            // request was made.
            Toast.makeText(this, "You must accept permissions.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Reads the "_data" column of the first row the resolver returns for the URI; with no cursor
     * the URI's own path is used. Exceptions from the cursor reach the catch in onActivityResult,
     * and finally closes the cursor on both paths.
     */
    private String getPathFromUri ( Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("_data");
                return cursor.getString(index);
            } finally {
                cursor.close();
            }
        }
    }
    /**
     * Opens the recorder under request code 222, writing to AUDIO_FILE_PATH from the microphone in
     * stereo at 48 kHz; recording waits for the user to start it, and the screen stays on.
     */
    public void recordAudio(View view) {

        AndroidAudioRecorder.with( NoteDetailActivity.this )
                .setFilePath (AUDIO_FILE_PATH)
                .setColor ( ContextCompat.getColor ( NoteDetailActivity.this, R.color.colorRecorder))
                .setRequestCode(222)
                .setSource(AudioSource.MIC)
                .setChannel(AudioChannel.STEREO)
                .setSampleRate(AudioSampleRate.HZ_48000)
                .setAutoStart(false)
                .setKeepDisplayOn(true)
                .record();
    }
    @Override
    public void onBackPressed() {
        try {
            if (!modelNotes.getTitle ().equals ( txtDisplayName.getText ().toString().trim() ) ||
                        (!modelNotes.getNoteText ().equals ( txtNoteDes.getText ().toString().trim() )) ) {
                modelNotes.setDateTime ( new SimpleDateFormat ( "EEEE, dd MMMM yyyy hh:mm a", Locale.getDefault () ).format ( new Date () ) );
            }
        } catch ( Exception e ){
        }
        if (checkStringNullOrNot(txtDisplayName.getText ().toString().trim())) {
            Boolean isUnique = true;
                for(int i =0;i<modelNotesList.size ();i++) {
                    if ((modelNotes.getLables ().equals ( modelNotesList.get ( i ).getLables () )) &&
                            (txtDisplayName.getText ().toString ().trim ().equals ( modelNotesList.get ( i ).getTitle () ))
                                && !(modelNotes.getId () == modelNotesList.get ( i ).getId ())) {
                        isUnique = false;
                        break;
                    } else {
                        isUnique = true;
                    }
                }
                // super.onBackPressed only asks the activity to finish, so the text, color and
                // save steps below still run. With a duplicate or blank title the screen stays
                // open, yet those steps still run and save the note.
                if (isUnique) {
                    modelNotes.setTitle ( txtDisplayName.getText ().toString ().trim () );
                    super.onBackPressed ();
                } else {
                    Toast.makeText ( this, "Note Title already Exist", Toast.LENGTH_SHORT ).show ();
                }
        } else {
            modelNotes.setTitle ( "" );

        }
        if (checkStringNullOrNot(txtNoteDes.getText ().toString ().trim())) {
            modelNotes.setNoteText ( txtNoteDes.getText ().toString ().trim () );
        } else {
            modelNotes.setNoteText ( "" );
        }
        // The color is written only when a picker was tapped on this visit.
        if (!noteColor.equals ( "#ffffff" )){
            modelNotes.setColor ( noteColor );
        }
        // All in-memory changes made on this screen, including pin, image, audio and cleared
        // reminders, reach storage here.
        LableActivity.handlerForNotes.updateNotes ( modelNotes );
    }
    /**
     * True only for a non-null string holding some non-whitespace character, so both null and "  "
     * give false.
     */
    public Boolean checkStringNullOrNot(String s) {
        return s != null && !s.trim().isEmpty();
    }
    /**
     * Stores the reminder twice: nDate in the long pattern that onCreate parses back, and nTime as
     * epoch milliseconds. The note is saved at once, the row shows the short form, and a "CREATE"
     * request carries getID to AlarmService.
     */
    private void setAlarm(String text, Date getDate, int item) {
        SimpleDateFormat dateFormat = new SimpleDateFormat (  "EEEE, dd MMMM yyyy hh:mm a", Locale.getDefault() );
        nDate = dateFormat.format(getDate);
        modelNotes.setnDate ( nDate );
        modelNotes.setnTime ( String.valueOf ( getDate.getTime () ) );
        LableActivity.handlerForNotes.updateNotes ( modelNotes );
        layReminder.setVisibility ( View.VISIBLE );
        SimpleDateFormat dateFormat2 = new SimpleDateFormat ( "dd-MM-yyyy hh:mm a", Locale.getDefault () );
        String nDate2 = dateFormat2.format ( getDate );
        txtReminderTime.setText ( nDate2 );
        // schedule the reminder alarm
        Log.d ( "AlarmService1 : ","intent passing" );
        Intent intent = new Intent ( this, AlarmService.class );
        intent.putExtra ( "idd", getID );
        intent.setAction ( "CREATE" );
        AlarmService.enqueueWork ( this, intent );
    }

    /**
     * Marks every case-sensitive match with a yellow background; the search resumes one character
     * past each match's start, so overlapping matches count, and "aa" in "aaa" marks positions 0
     * and 1.
     */
    public void setHighLightedText(TextView tv, String textToHighlight) {
        String tvt = tv.getText().toString();
        int ofe = tvt.indexOf(textToHighlight, 0);
        Spannable wordToSpan = new SpannableString(tv.getText());
        for (int ofs = 0; ofs < tvt.length() && ofe != -1; ofs = ofe + 1)
        {
            ofe = tvt.indexOf(textToHighlight, ofs);
            if (ofe == -1)
                break;
            else
            {
                wordToSpan.setSpan(new BackgroundColorSpan(Color.YELLOW), ofe, ofe + textToHighlight.length() ,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(wordToSpan, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Marks only the first match, ignoring case through Locale.US lowercasing, in red text; the
     * span ends at the match start plus the search length, so "milk" in "Buy Milk" covers 4 to 8.
     */
    public void setHighLightedTextIgnore(EditText edittext, String textToHighlight) {
        String tvt = edittext.getText().toString();
        int ofe = tvt.toLowerCase(Locale.US).indexOf(textToHighlight.toLowerCase(Locale.US));
        int ofe1 = tvt.toLowerCase(Locale.US).indexOf(textToHighlight.toLowerCase(Locale.US)) + textToHighlight.length();
        if (ofe != -1) {
            Spannable wordtoSpan = new SpannableString(tvt);
            // One empty state set matches every view state, so the text is red in all of them;
            // size -1 in the span keeps the existing text size.
            ColorStateList redColor = new ColorStateList(new int[][] {new int[] {}}, new int[] {Color.RED});
            wordtoSpan.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -1, redColor, null), ofe, ofe1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // With no match the plain text is set again, which removes any spans placed earlier.
            edittext.setText(wordtoSpan);
        }
        else
            edittext.setText(tvt);
    }
}
