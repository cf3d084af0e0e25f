/*
 * Shows the notes filed under one label, chosen by the label id passed in, and lets the user add,
 * search, sort, open, unpin, archive and trash them. Each load (onCreate, onResume, adding a note,
 * the recent and time sorts) reads every note from HandlerForNotes, keeps those whose label text
 * equals the label's text, and puts a fresh ReForNoteAdaper over that list. The fields
 * displayNotesList, searchingtxt, searchingText and passing are shared with the inner adapter,
 * which reads them while binding rows. Swipes and their UNDO actions write the note's flags and
 * the label's note count back to the store. After loads, additions, searches and swipes,
 * checkElement shows the empty placeholder in place of the list when the adapter holds no rows.
 */
package com.quavavio.dailynotesforandroid.NoteActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.quavavio.dailynotesforandroid.Models.ModelLables;
import com.quavavio.dailynotesforandroid.Models.ModelNotes;
import com.quavavio.dailynotesforandroid.NoteDataBase.HandlerForNotes;
import com.quavavio.dailynotesforandroid.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AllNoteActivity extends AppCompatActivity {

    /**
     * allNoteList holds every note read from the store. displayNotesList holds this label's notes
     * in display order, and the adapter's list is either this same object or a filtered copy made
     * by a search.
     */
    List<ModelNotes> allNoteList, displayNotesList;
    HandlerForNotes handlerForNotes;
    /**
     * Id of the label being shown, from the "idd" extra (0 when absent). It is passed to getLable
     * each time the label's note count is read or changed.
     */
    int getID;
    TextView txtLable, txtArchive, txtTrush;
    RecyclerView recyclerNotes;
    EditText editForSearch;
    ImageView addNotes, imgAccending;
    RelativeLayout reNoLable;
    /**
     * Trimmed title typed into the add dialog.
     */
    String folderName = "";
    ReForNoteAdaper reforNote;
    /**
     * Notes archived by a right swipe while this screen is open; their UNDO takes them out again.
     */
    ArrayList archivNoteList = new ArrayList();
    /**
     * Shared by onChildDraw for the swipe backgrounds and icons; its colour is set again before
     * each background is drawn.
     */
    private Paint paint = new Paint();
    /**
     * Set to true while a non-blank query filters the list and back to false when the query is
     * blank.
     */
    Boolean checkingSearch = false;
    /**
     * searchingtxt is the lower-cased live query from the search box, and null once the box is
     * cleared. searchingText comes from the "str" extra and is highlighted only in titles while
     * passing is 1.
     */
    String searchingtxt = null, searchingText = null;
    /**
     * Mode from the "passs" extra. Binding a row while a live query is set changes it to 2, which
     * stops the incoming-text highlight; it is also forwarded to the detail screen.
     */
    int passing = 0;
    /**
     * From the "forarchiv" extra; the value 2 hides layLinee and leaves the list without swipe
     * actions.
     */
    int forarchive = 0;
    FrameLayout layLinee;
    /** Runs the search on the main thread; each new query drops the one still waiting. */
    Handler searchHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_note);

        allNoteList = new ArrayList<>();
        displayNotesList = new ArrayList<>();
        handlerForNotes = new HandlerForNotes(this);

        // Missing int extras default to 0 and a missing "str" gives null, which
        // checkStringNullOrNot treats as no search text.
        getID = getIntent().getIntExtra("idd", 0);
        searchingText = getIntent().getStringExtra("str");
        passing = getIntent().getIntExtra("passs", 0);

        forarchive = getIntent().getIntExtra("forarchiv", 0);

        editForSearch = findViewById(R.id.inputSearch);
        recyclerNotes = findViewById(R.id.recyclerfornotes);
        addNotes = findViewById(R.id.imageAddLable);
        txtLable = findViewById(R.id.txtDisplayName);
        txtArchive = findViewById(R.id.txtArchive);
        txtTrush = findViewById(R.id.txtTrush);
        imgAccending = findViewById(R.id.imgAccending);
        layLinee = findViewById(R.id.layLinee);
        reNoLable = findViewById(R.id.reNoLable);

        if (forarchive == 2) {
            layLinee.setVisibility(View.GONE);
        }

        // Notes are matched to the label by its text, not its id, so the label must be looked up
        // before the filter below.
        allNoteList = handlerForNotes.getDisplayAllNotes();
        ModelLables modelLables = new ModelLables();
        // The ModelLables built on the line above is replaced at once by the stored label.
        modelLables = handlerForNotes.getLable(getID);

        txtLable.setText(modelLables.getLables());

        for (int h = 0; h < allNoteList.size(); h++) {
            if (allNoteList.get(h).getLables().equals(modelLables.getLables())) {
                displayNotesList.add(allNoteList.get(h));
            }
        }

        // pinned notes (pin == 2) are moved to the top
        for (int k = 0; k < displayNotesList.size(); k++) {
            // Moving a pinned note to index 0 shifts the earlier notes up by one, so the next
            // index still holds the next unchecked note. Example: [A, Bp, C, Dp] becomes [Bp, A,
            // C, Dp] at k=1 and [Dp, Bp, A, C] at k=3, so pinned notes end up in reverse of their
            // stored order.
            if (displayNotesList.get(k).getPin().equals(String.valueOf(2))) {
                ModelNotes modelNotes = displayNotesList.get(k);
                displayNotesList.remove(k);
                displayNotesList.add(0, modelNotes);
            }
        }

        // A staggered grid with a single span lays the notes out as one vertical column.
        recyclerNotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        reforNote = new ReForNoteAdaper(AllNoteActivity.this, displayNotesList);
        recyclerNotes.setAdapter(reforNote);
        checkElement();
        // Swipe to archive or trash is attached only when forarchive is not 2.
        if (forarchive != 2) {
            enableSwipe();
        }

        addNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDialog();
            }
        });

        txtArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AllNoteActivity.this, ArchiveNoteActivity.class);
                i.putExtra("idd", getID);
                startActivity(i);
            }
        });

        txtTrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AllNoteActivity.this, DeleteNoteActivity.class);
                i.putExtra("idd", getID);
                startActivity(i);
            }
        });

        imgAccending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySortingDialog();
            }
        });

        editForSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The query is filtered only when the label has notes; with an empty list there is
                // nothing to filter.
                if (displayNotesList.size() != 0) {
                    searchNotes(editable.toString());
                }
                // A cleared box hands the full list back to the adapter and drops the highlight at
                // once, before the delayed search run does the same and refreshes the rows.
                if (editable.toString().equals(null) || editable.toString().isEmpty()) {
                    reforNote.notes = displayNotesList;
                    searchingtxt = null;
                }
            }
        });

    }

    /**
     * Asks for a title and creates an empty note under this label. Since the dialog is not
     * cancelable, only the cancel button closes it without adding, and blank input leaves it open
     * with no message.
     */
    public void displayDialog() {
        Dialog dialog = new Dialog(AllNoteActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.add_lable_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView textView = dialog.findViewById(R.id.txtTitle);
        textView.setText("Note Title");
        EditText enterLable = dialog.findViewById(R.id.enterLable);
        enterLable.setHint("Enter Title");
        ImageView cancel = dialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView add = dialog.findViewById(R.id.btn_okay);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                folderName = enterLable.getText().toString().trim();
                Boolean check = true;
                // After trimming, the title must still hold a non-space character.
                if (!folderName.isEmpty() && !folderName.equals(null) && folderName.replace(" ", "").length() != 0) {
                    // Duplicates are checked against the label's full list, even during a search,
                    // by exact case-sensitive title match, so "Groceries" and "groceries" can both
                    // exist.
                    for (int j = 0; j < displayNotesList.size(); j++) {
                        if (folderName.equals(displayNotesList.get(j).getTitle())) {
                            check = false;
                        }
                    }
                    if (check) {
                        ModelLables modelLables = new ModelLables();
                        modelLables = handlerForNotes.getLable(getID);
                        // The label keeps its count as a numeric string; "4" becomes "5". A
                        // non-numeric count makes parseInt throw NumberFormatException.
                        int cnt = Integer.parseInt(modelLables.getNoofnotes()) + 1;
                        modelLables.setNoofnotes(String.valueOf(cnt));

                        ModelNotes modelNotes = new ModelNotes();
                        modelNotes.setTitle(folderName);
                        modelNotes.setLables(modelLables.getLables());

                        Locale current = Locale.getDefault();
                        // onBindViewHolder parses dates back with this same pattern and the
                        // default locale, so both must stay in step or the raw text is shown.
                        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd MMMM yyyy hh:mm a", current);
                        String finalTime = formatter.format(new Date());
                        modelNotes.setDateTime(finalTime);

                        // "1" is the cleared state of the archive, delete and pin flags; swipes
                        // set archive or delete to "2", and a pin icon shows for "2".
                        modelNotes.setArchivee(String.valueOf(1));
                        modelNotes.setDelete(String.valueOf(1));
                        modelNotes.setPin(String.valueOf(1));

                        handlerForNotes.updateLable(modelLables);
                        handlerForNotes.addNotes(modelNotes);
                        // The list is rebuilt from the store so it holds the stored copies, with
                        // pinned notes moved up as in onCreate. The new adapter shows the full
                        // list even if a search was active.
                        displayNotesList = new ArrayList<>();

                        allNoteList = new ArrayList<>();
                        allNoteList = handlerForNotes.getDisplayAllNotes();
                        for (int h = 0; h < allNoteList.size(); h++) {
                            if (allNoteList.get(h).getLables().equals(modelLables.getLables())) {
                                displayNotesList.add(allNoteList.get(h));
                            }
                        }

                        for (int k = 0; k < displayNotesList.size(); k++) {
                            if (displayNotesList.get(k).getPin().equals(String.valueOf(2))) {
                                ModelNotes modellNotes = displayNotesList.get(k);
                                displayNotesList.remove(k);
                                displayNotesList.add(0, modellNotes);
                            }
                        }

                        recyclerNotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                        reforNote = new ReForNoteAdaper(AllNoteActivity.this, displayNotesList);
                        recyclerNotes.setAdapter(reforNote);
                        checkElement();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(AllNoteActivity.this, "Note Already Exist.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Offers three orders. Each one with more than one note builds a new adapter over
     * displayNotesList, which drops an active search filter while searchingtxt still highlights
     * rows. The dialog closes on every choice.
     */
    public void displaySortingDialog() {
        Dialog dialog = new Dialog(AllNoteActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.sort_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView recent, alfa, time;

        recent = dialog.findViewById(R.id.btn_recent);
        alfa = dialog.findViewById(R.id.btn_alfa);
        time = dialog.findViewById(R.id.btn_timee);

        recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("clicked", ":ok");
                // Recent reloads the label's notes in the order getDisplayAllNotes returns them,
                // without moving pinned notes to the top.
                if (displayNotesList.size() > 1) {
                    allNoteList = new ArrayList<>();
                    displayNotesList = new ArrayList<>();
                    allNoteList = handlerForNotes.getDisplayAllNotes();
                    ModelLables modelLables = new ModelLables();
                    modelLables = handlerForNotes.getLable(getID);
                    for (int h = 0; h < allNoteList.size(); h++) {
                        if (allNoteList.get(h).getLables().equals(modelLables.getLables())) {
                            displayNotesList.add(allNoteList.get(h));
                        }
                    }

                    recyclerNotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    reforNote = new ReForNoteAdaper(AllNoteActivity.this, displayNotesList);
                    recyclerNotes.setAdapter(reforNote);
                }
                dialog.dismiss();
            }
        });

        alfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("clicked", ":ok");
                if (displayNotesList.size() > 1) {
                    // Sorts the current list in place by title, ignoring case, so "apple" comes
                    // before "Banana" and pinned notes lose their top place.
                    Collections.sort(displayNotesList, new Comparator<ModelNotes>() {
                        public int compare(ModelNotes o1, ModelNotes o2) {
                            return o1.getTitle().compareToIgnoreCase(o2.getTitle());
                        }
                    });
                    recyclerNotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    reforNote = new ReForNoteAdaper(AllNoteActivity.this, displayNotesList);
                    recyclerNotes.setAdapter(reforNote);
                }
                dialog.dismiss();
            }
        });

        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("clicked", ":ok");
                if (displayNotesList.size() > 1) {
                    allNoteList = new ArrayList<>();
                    displayNotesList = new ArrayList<>();
                    allNoteList = handlerForNotes.getDisplayAllNotes();
                    ModelLables modelLables = new ModelLables();
                    modelLables = handlerForNotes.getLable(getID);
                    for (int h = 0; h < allNoteList.size(); h++) {
                        if (allNoteList.get(h).getLables().equals(modelLables.getLables())) {
                            displayNotesList.add(allNoteList.get(h));
                        }
                    }
                    // Time reloads like recent and then reverses, so the last note returned by the
                    // store comes first.
                    Collections.reverse(displayNotesList);
                    recyclerNotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    reforNote = new ReForNoteAdaper(AllNoteActivity.this, displayNotesList);
                    recyclerNotes.setAdapter(reforNote);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void enableSwipe() {
        // Drag directions are registered but onMove returns false, so rows never reorder; only
        // left and right swipes act.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is in the adapter's list, which during a search is the filtered
                // copy rather than displayNotesList.
                int position = viewHolder.getAdapterPosition();

                if (direction == ItemTouchHelper.LEFT) {
                    ModelNotes note = reforNote.notes.get(position);
                    // During a search the row leaves the full list too, so clearing the search
                    // does not bring it back; UNDO puts it back at its place there.
                    int shown = displayNotesList.indexOf(note);
                    // With no search active, the adapter's list and displayNotesList are the same
                    // object: removeItem already drops the note, the next remove finds nothing,
                    // and the contains check in UNDO stops a second insert.
                    reforNote.removeItem(position);
                    displayNotesList.remove(note);
                    // "2" marks the note as trashed; the row stays in the store and the label
                    // count drops by one, "5" to "4".
                    note.setDelete(String.valueOf(2));
                    handlerForNotes.updateNotes(note);

                    ModelLables modelLables = handlerForNotes.getLable(getID);
                    int cnt = Integer.parseInt(modelLables.getNoofnotes()) - 1;
                    modelLables.setNoofnotes(String.valueOf(cnt));
                    handlerForNotes.updateLable(modelLables);
                    checkElement();

                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), "Move To Trash Bin", Snackbar.LENGTH_SHORT);
                    snackbar.setAction("UNDO", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reforNote.restoreItem(note, position);
                            if (!displayNotesList.contains(note)) {
                                displayNotesList.add(shown, note);
                            }
                            note.setDelete(String.valueOf(1));
                            handlerForNotes.updateNotes(note);

                            // UNDO reads the label again rather than reusing the one changed on
                            // swipe, so it adds 1 to the stored count.
                            ModelLables undoLables = handlerForNotes.getLable(getID);
                            int cnt = Integer.parseInt(undoLables.getNoofnotes()) + 1;
                            undoLables.setNoofnotes(String.valueOf(cnt));
                            handlerForNotes.updateLable(undoLables);
                            checkElement();
                        }
                    });

                    snackbar.setActionTextColor(Color.YELLOW);
                    snackbar.show();

                } else {
                    // A right swipe mirrors the left one but sets the archive flag and records the
                    // note in archivNoteList.
                    ModelNotes note = reforNote.notes.get(position);
                    int shown = displayNotesList.indexOf(note);
                    reforNote.removeItem(position);
                    displayNotesList.remove(note);
                    archivNoteList.add(note);
                    note.setArchivee(String.valueOf(2));
                    handlerForNotes.updateNotes(note);

                    ModelLables modelLables = handlerForNotes.getLable(getID);
                    int cnt = Integer.parseInt(modelLables.getNoofnotes()) - 1;
                    modelLables.setNoofnotes(String.valueOf(cnt));
                    handlerForNotes.updateLable(modelLables);
                    checkElement();

                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), "Archive Successfully", Snackbar.LENGTH_SHORT);
                    snackbar.setAction("UNDO", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reforNote.restoreItem(note, position);
                            if (!displayNotesList.contains(note)) {
                                displayNotesList.add(shown, note);
                            }
                            archivNoteList.remove(note);
                            note.setArchivee(String.valueOf(1));
                            handlerForNotes.updateNotes(note);

                            ModelLables undoLables = handlerForNotes.getLable(getID);
                            int cnt = Integer.parseInt(undoLables.getNoofnotes()) + 1;
                            undoLables.setNoofnotes(String.valueOf(cnt));
                            handlerForNotes.updateLable(undoLables);
                            checkElement();
                        }
                    });

                    snackbar.setActionTextColor(Color.YELLOW);
                    snackbar.show();
                }
            }

            @Override
            public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Backgrounds are drawn only while swiping; other states fall through to the
                // default drawing.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    // The icon is a square a third of the row height, inset by that amount.
                    // Example: a 90 px row gets a 30 px icon 30 px in from the edge and from top
                    // and bottom.
                    float width = height / 3;

                    if (dX > 0) {
                        paint.setColor(Color.parseColor("#A201FF"));
                        // A right swipe has positive dX, so the fill runs from the row's left edge
                        // to dX.
                        RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                        canvas.drawRect(background, paint);
                        Bitmap icon = drawableToBitmap(getResources().getDrawable(R.drawable.archive));
                        RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width,
                                (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                        canvas.drawBitmap(icon, null, icon_dest, paint);
                    } else {
                        paint.setColor(Color.parseColor("#FF0049"));
                        // A left swipe has negative dX, so the fill runs from right + dX to the
                        // right edge.
                        RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                        canvas.drawRect(background, paint);
                        Bitmap icon = drawableToBitmap(getResources().getDrawable(R.drawable.deletes));
                        RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width,
                                (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                        canvas.drawBitmap(icon, null, icon_dest, paint);
                    }
                }
                // The default call then moves the row itself by dX over the background just drawn.
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
                // A row must be dragged 70% of its width before release counts as a swipe.
                return 0.7f;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerNotes);
    }

    /**
     * A BitmapDrawable gives back its own bitmap; any other drawable is rendered into a new
     * ARGB_8888 bitmap of its intrinsic size. A drawable reporting no intrinsic size (-1) makes
     * createBitmap throw.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The result replaces only the adapter's list, never displayNotesList, so swipes, the add
     * dialog and clearing the box keep working from the label's full list.
     */
    public void searchNotes(final String query) {
        searchHandler.removeCallbacksAndMessages(null);
        searchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (query.trim().isEmpty()) {
                    reforNote.notes = displayNotesList;
                    checkingSearch = false;
                    searchingtxt = null;
                } else {
                    checkingSearch = true;
                    List<ModelNotes> notesList = new ArrayList<>();
                    // Matching is case-insensitive substring matching on the title, plus the note
                    // text when that is not blank. Example: query "Milk" matches a note titled
                    // "buy milk".
                    for (ModelNotes modelNotes : displayNotesList) {
                        if (checkStringNullOrNot(modelNotes.getNoteText())) {
                            // The lower-cased query is kept for onBindViewHolder, which highlights
                            // it in each row.
                            searchingtxt = query.toLowerCase();
                            if (modelNotes.getTitle().toLowerCase().contains(query.toLowerCase()) || modelNotes.getNoteText().toLowerCase().contains(query.toLowerCase())) {
                                notesList.add(modelNotes);
                            }
                        } else {
                            searchingtxt = query.toLowerCase();
                            if (modelNotes.getTitle().toLowerCase().contains(query.toLowerCase())) {
                                notesList.add(modelNotes);
                            }
                        }
                    }
                    reforNote.notes = notesList;
                }
                // This runnable already runs on the main looper; posting again moves the refresh
                // and placeholder check to the next message.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        reforNote.notifyDataSetChanged();
                        checkElement();
                    }
                });
            }
        }, 50);
    }

    /**
     * Rebuilds the list each time the screen returns, so changes made on the detail, archive or
     * trash screens show up. It also runs right after onCreate, so the first load happens twice.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Clearing empties the old list objects, which the old adapter still holds, before new
        // ones replace them.
        allNoteList.clear();
        displayNotesList.clear();

        allNoteList = handlerForNotes.getDisplayAllNotes();

        ModelLables modelLables = handlerForNotes.getLable(getID);

        for (int h = 0; h < allNoteList.size(); h++) {
            if (allNoteList.get(h).getLables().equals(modelLables.getLables())) {
                displayNotesList.add(allNoteList.get(h));
            }
        }

        for (int k = 0; k < displayNotesList.size(); k++) {
            if (displayNotesList.get(k).getPin().equals(String.valueOf(2))) {
                ModelNotes modelNotes = displayNotesList.get(k);
                displayNotesList.remove(k);
                displayNotesList.add(0, modelNotes);
                Log.d("InRemuse", "Change");
            }
        }

        recyclerNotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        reforNote = new ReForNoteAdaper(AllNoteActivity.this, displayNotesList);
        recyclerNotes.setAdapter(reforNote);
        checkElement();
    }


    /**
     * Binds ModelNotes to note_ad_layout rows. Its notes field is swapped by searchNotes and the
     * text watcher, so it may differ from displayNotesList.
     */
    public class ReForNoteAdaper extends RecyclerView.Adapter<ReForNoteAdaper.NoteViewHolder> {
        List<ModelNotes> notes;
        AllNoteActivity allNoteActivity;
        /**
         * Set to true when a bound row shows an older date or a search highlight; nothing in this
         * adapter sets it back to false. It decides whether a click forwards searchingtxt.
         */
        Boolean checking = false;

        public ReForNoteAdaper(AllNoteActivity allNoteActivity, List<ModelNotes> notes) {
            this.allNoteActivity = allNoteActivity;
            this.notes = notes;
        }

        /**
         * Rows after the removed one are rebound too, because their click listeners captured their
         * old positions.
         */
        public void removeItem(int position) {
            notes.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, notes.size());
        }

        /**
         * Like removeItem, later rows are rebound so their captured positions match the list
         * again.
         */
        public void restoreItem(ModelNotes item, int position) {
            notes.add(position, item);
            notifyItemInserted(position);
            notifyItemRangeChanged(position, notes.size());
        }

        @NonNull
        @Override
        public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(allNoteActivity).inflate(R.layout.note_ad_layout, parent, false);
            return new NoteViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final NoteViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Every view is reset first because a recycled row still shows the previous note's
            // background and icons.
            holder.txtLableName.setText(notes.get(position).getTitle());
            holder.txtNumOfNote.setText(notes.get(position).getDateTime());
            holder.txtNoteText.setText(notes.get(position).getNoteText());
            holder.layBackground.setBackgroundResource(R.drawable.dialog_bg);
            holder.imgDisPins.setVisibility(View.INVISIBLE);
            holder.imgDisRemender.setVisibility(View.GONE);

            try {
                // A note from today shows only its time, such as "09:15 AM"; an older one shows
                // its day as dd-MM-yyyy. If parsing fails, the raw stored text set above stays.
                Date date = new SimpleDateFormat("EEEE, dd MMMM yyyy hh:mm a", Locale.getDefault()).parse(notes.get(position).getDateTime());

                String noteDate = new SimpleDateFormat("dd/MMMM/yyyy", Locale.getDefault()).format(date);
                String currentDate = new SimpleDateFormat("dd/MMMM/yyyy", Locale.getDefault()).format(new Date());
                Log.d("datadate", noteDate);
                Log.d("currentDate", currentDate);
                // Both dates are formatted to the day, so notes from earlier today compare equal
                // to now.
                if (noteDate.equals(currentDate)) {
                    holder.txtNumOfNote.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
                } else {
                    holder.txtNumOfNote.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(date));
                    checking = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A background is chosen only on an exact, case-sensitive match with one of the five
            // stored colour strings; any other value keeps dialog_bg.
            if (checkStringNullOrNot(notes.get(position).getColor())) {
                String backColor = notes.get(position).getColor();
                if (backColor.equals("#8096ceb4")) {
                    holder.layBackground.setBackgroundResource(R.drawable.bg_color1);
                } else if (backColor.equals("#80ffeead")) {
                    holder.layBackground.setBackgroundResource(R.drawable.bg_color2);
                } else if (backColor.equals("#80ff6f69")) {
                    holder.layBackground.setBackgroundResource(R.drawable.bg_color3);
                } else if (backColor.equals("#80FFCC5C")) {
                    holder.layBackground.setBackgroundResource(R.drawable.bg_color4);
                } else if (backColor.equals("#80B4D391")) {
                    holder.layBackground.setBackgroundResource(R.drawable.bg_color5);
                }
            }

            // show the reminder icon only for reminders still in the future
            if (checkStringNullOrNot(notes.get(position).getnDate())) {
                Date currentTime = Calendar.getInstance().getTime();
                try {
                    Date reminderDate = new SimpleDateFormat("EEEE, dd MMMM yyyy hh:mm a", Locale.getDefault()).parse(notes.get(position).getnDate());
                    if (reminderDate.after(currentTime)) {
                        holder.imgDisRemender.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // A live query highlights both title and text and switches passing to 2.
            if (checkStringNullOrNot(searchingtxt)) {
                setHighLightedText(holder.txtLableName, searchingtxt);
                setHighLightedText(holder.txtNoteText, searchingtxt);
                checking = true;
                passing = 2;
            }

            // Text handed in from another screen is highlighted only in titles, and only until a
            // live search changes passing.
            if (checkStringNullOrNot(searchingText) && passing == 1) {
                if (notes.get(position).getTitle().toLowerCase().contains(searchingText.toLowerCase())) {
                    setHighLightedText(holder.txtLableName, searchingText);
                }
            }

            if (notes.get(position).getPin().equals(String.valueOf(2))) {
                holder.imgDisPins.setVisibility(View.VISIBLE);
            }

            // A tap on the pin icon only unpins; the note stays at the top until the list is next
            // rebuilt.
            holder.imgDisPins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notes.get(position).getPin().equals(String.valueOf(2))) {
                        holder.imgDisPins.setVisibility(View.INVISIBLE);
                        notes.get(position).setPin(String.valueOf(1));
                        handlerForNotes.updateNotes(notes.get(position));
                        notifyItemChanged(position);
                        Toast.makeText(allNoteActivity, "Unpin Successfully", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Opens the note by its id. When both blocks below apply, the second one overwrites
            // "str" and "passs" with the live query.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(allNoteActivity, NoteDetailActivity.class);
                    if (checkStringNullOrNot(searchingText) && passing == 2) {
                        i.putExtra("str", searchingText);
                        i.putExtra("passs", passing);
                    }
                    if (checkStringNullOrNot(searchingtxt) && checking) {
                        i.putExtra("str", searchingtxt);
                        i.putExtra("passs", passing);
                    }
                    i.putExtra("idd", notes.get(position).getId());
                    allNoteActivity.startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return notes.size();
        }

        /**
         * Looks up the row's views once so each bind only sets their contents.
         */
        public class NoteViewHolder extends RecyclerView.ViewHolder {
            TextView txtLableName, txtNumOfNote, txtNoteText;
            LinearLayout layBackground;
            ImageView imgDisPins, imgDisRemender;

            public NoteViewHolder(@NonNull View view) {
                super(view);
                imgDisPins = view.findViewById(R.id.imgDisPins);
                imgDisRemender = view.findViewById(R.id.imgDisRemender);
                txtLableName = view.findViewById(R.id.txtLableName);
                txtNumOfNote = view.findViewById(R.id.txtNumOfNote);
                txtNoteText = view.findViewById(R.id.txtNoteText);
                layBackground = view.findViewById(R.id.layBackground);
            }
        }
    }

    /**
     * True only for a non-null string with at least one non-whitespace character.
     */
    public Boolean checkStringNullOrNot(String type) {
        if (type == null || type.trim().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Colours the first case-insensitive match red. Example: "Shopping list" with "LIST" gives ofe
     * = 9 and ofs = 13, covering "list".
     */
    public void setHighLightedText(TextView tv, String textToHighlight) {
        String tvt = tv.getText().toString();
        int ofe = tvt.toLowerCase(Locale.US).indexOf(textToHighlight.toLowerCase(Locale.US));
        int ofs = textToHighlight.length() + ofe;
        if (ofe != -1) {
            Spannable wordToSpan = new SpannableString(tvt);
            ColorStateList redColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.RED});
            // A null family and size -1 keep the view's own font and size, so only the colour
            // changes.
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.NORMAL, -1, redColor, null);
            wordToSpan.setSpan(highlightSpan, ofe, ofs, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(wordToSpan);
        } else {
            tv.setText(tvt);
        }
    }

    /**
     * Checks the adapter's current list, so an empty search result also shows the placeholder. It
     * needs reforNote to exist already.
     */
    public void checkElement() {
        if (reforNote.notes.isEmpty()) {
            recyclerNotes.setVisibility(View.GONE);
            reNoLable.setVisibility(View.VISIBLE);
        } else {
            recyclerNotes.setVisibility(View.VISIBLE);
            reNoLable.setVisibility(View.GONE);
        }
    }

}
