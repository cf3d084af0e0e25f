/*
 * Shows the user's labels in a list, lets the user add, rename, pin, archive or trash a label, and
 * searches labels and notes while the user types. HandlerForNotes supplies the label and note
 * lists, and pinned labels are moved to the front. LableAdapter shows either the full list
 * modelLablesList or the search result searchLablesList, and it often holds the very same list
 * object. Typing runs searchNotes, which fills the result lists on the main thread and then hands
 * them to both adapters; matching notes appear in a second list through SearchNoteAdapter. Swipes,
 * dialogs and onResume reload or edit the shared lists and then replace or refresh the adapters,
 * while checkElement switches between the list area and the empty view.
 */
package com.quavavio.dailynotesforandroid.NoteActivity;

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
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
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
import com.quavavio.dailynotesforandroid.Models.ModelDisplaySearchingNote;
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

public class LableActivity extends AppCompatActivity {
    EditText inputSearch;
    RecyclerView recyclerfornotes, recyclerforSearchNotes;
    /**
     * Full list of labels on this screen, normally with pinned ones first; several handlers
     * replace it with a fresh list from HandlerForNotes, so code still holding the old object
     * keeps the old contents.
     */
    List<ModelLables> modelLablesList;
    /**
     * Notes that searchNotes looks through; they are reloaded from getDisplayAllNotes in onCreate,
     * in onResume and after a rename.
     */
    List<ModelNotes> modelNotesList;
    /**
     * Every note that matched the last search, and a note matching in both title and text appears
     * twice; the rows actually shown come from searchingNotesList instead.
     */
    List<ModelNotes> searchNotesList;
    /**
     * Rows for SearchNoteAdapter: one entry for each matched note that also has a label found for
     * it.
     */
    List<ModelDisplaySearchingNote> searchingNotesList;
    /**
     * Labels whose names contain the query; LableAdapter shows this list while a search is
     * applied.
     */
    List<ModelLables> searchLablesList;
    ImageView imageAddLable;
    /**
     * Last name typed into the add or update dialog; both dialogs write it before validating.
     */
    String folderName = "";
    /**
     * Database helper shared by the whole class, the inner adapters included; each onCreate
     * replaces it.
     */
    static HandlerForNotes handlerForNotes;
    TextView txtArchive, txtDelete;
    /**
     * Labels archived by a right swipe during this visit; UNDO takes the entry out again.
     */
    ArrayList archivList = new ArrayList();
    /**
     * checkElement shows lyMain when any row exists and shows reNoLable, the empty view,
     * otherwise.
     */
    LinearLayout lyMain;
    RelativeLayout reNoLable;
    /**
     * One Paint is reused for every swipe background frame; only its colour changes.
     */
    private Paint p = new Paint();
    ImageView imgAccending;
    /**
     * Set to true while a non-blank search is applied and to false for a blank one.
     */
    Boolean checkingSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lable);
        // The label id in the intent extra is only logged here, and it is 0 when the extra is
        // missing.
        int id = getIntent().getIntExtra("idd", 0);
        Log.d("AlarmService4 id: ", String.valueOf(id));

        modelLablesList = new ArrayList<>();
        modelNotesList = new ArrayList<>();
        searchNotesList = new ArrayList<>();
        searchingNotesList = new ArrayList<>();
        searchLablesList = new ArrayList<>();

        inputSearch = findViewById(R.id.inputSearch);
        recyclerfornotes = findViewById(R.id.recyclerfornotes);
        recyclerforSearchNotes = findViewById(R.id.recyclerforSearchNotes);
        imageAddLable = findViewById(R.id.imageAddLable);
        txtArchive = findViewById(R.id.txtArchive);
        txtDelete = findViewById(R.id.txtDelete);
        lyMain = findViewById(R.id.lyMain);
        reNoLable = findViewById(R.id.reNoLable);
        imgAccending = findViewById(R.id.imgAccending);
        handlerForNotes = new HandlerForNotes(LableActivity.this);
        modelLablesList = handlerForNotes.getAllDisplayLables();
        modelNotesList = handlerForNotes.getDisplayAllNotes();
        // move pinned labels to the top
        for (int i = 0; i < modelLablesList.size(); i++) {
            if (modelLablesList.get(i).getPin().equals(String.valueOf(2))) {
                ModelLables modelLables = modelLablesList.get(i);
                modelLablesList.remove(i);
                modelLablesList.add(0, modelLables);
            }

        }

        // A single column makes the staggered grid behave as a plain vertical list; the same
        // layout manager is set again each time the adapter is replaced.
        recyclerfornotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        lableAdapter = new LableAdapter(LableActivity.this, modelLablesList);
        recyclerfornotes.setAdapter(lableAdapter);

        recyclerforSearchNotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // The search adapter holds searchingNotesList itself, so searchNotes can fill that list
        // and then only needs to notify.
        searchNoteAdapter = new SearchNoteAdapter(LableActivity.this, searchingNotesList);
        recyclerforSearchNotes.setAdapter(searchNoteAdapter);
        // checkElement reads both adapters, so it can run only after both have been created above.
        checkElement();
        enableSwipe();

        imgAccending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySortingDialog();
            }
        });
        imageAddLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDialog();

            }
        });
        txtArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the archived-labels screen; onResume reloads the lists when this screen
                // comes back to the front.
                Intent intent = new Intent(LableActivity.this, ArchiveLableActivity.class);
                startActivity(intent);
            }
        });
        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LableActivity.this, DeleteLableActivity.class);
                startActivity(intent);
            }
        });


        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change runs a new search as long as labels exist; when there are no labels
                // the query is ignored and the empty view stays.
                if (modelLablesList.size() != 0) {
                    searchNotes(s.toString());
                    recyclerforSearchNotes.setVisibility(View.VISIBLE);
                }
                // On an empty query, the pending search is cancelled, the query is forgotten and
                // the full label list is restored directly instead of waiting for the task.
                if (s.toString().equals(null) || s.toString().isEmpty()) {
                    searchHandler.removeCallbacksAndMessages(null);
                    searchingtext = null;
                    lableAdapter.filterLAbleList(modelLablesList);
                    // Here the empty view depends on the labels alone, unlike checkElement, which
                    // also counts the note results.
                    if (lableAdapter.lables.isEmpty()) {
                        lyMain.setVisibility(View.GONE);
                        reNoLable.setVisibility(View.VISIBLE);
                    } else {
                        lyMain.setVisibility(View.VISIBLE);
                        reNoLable.setVisibility(View.GONE);
                    }
                    recyclerforSearchNotes.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Offers three orderings for the label rows. Each one acts only when more than one label is
     * listed, and then puts a new LableAdapter over modelLablesList, so any search filtering on
     * the label rows is replaced by the full list.
     */
    public void displaySortingDialog() {
        final Dialog dialog = new Dialog(LableActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.sort_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView btnRecent = dialog.findViewById(R.id.btn_recent);
        TextView btnAlfa = dialog.findViewById(R.id.btn_alfa);
        TextView btnTimee = dialog.findViewById(R.id.btn_timee);

        btnRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("clicked",":ok");
                // Reloads the labels in the order getAllDisplayLables returns them, without the
                // pinned-first pass used on load.
                if(modelLablesList.size()>1){
                    // Clearing empties the old list object, which the current adapter may also
                    // hold, before the field gets the fresh list.
                    modelLablesList.clear();
                    modelLablesList = handlerForNotes.getAllDisplayLables();
                    recyclerfornotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    // A new adapter replaces lableAdapter. The swipe callback reads the field on
                    // every swipe, so it follows the new adapter.
                    lableAdapter = new LableAdapter(LableActivity.this, modelLablesList);
                    recyclerfornotes.setAdapter(lableAdapter);
                }
                dialog.dismiss();

            }
        });
        btnAlfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("clicked",":ok");
                if(modelLablesList.size()>1){
                    // Sorts the current list in place by name, ignoring case, so pinned labels
                    // lose their place at the front; for example, beta, Alpha, gamma become Alpha,
                    // beta, gamma.
                    Collections.sort(modelLablesList, new Comparator<ModelLables>() {
                        @Override
                        public int compare(ModelLables o1, ModelLables o2) {
                            return (o1.getLables()).compareToIgnoreCase(o2.getLables());
                        }
                    });
                    recyclerfornotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    lableAdapter = new LableAdapter(LableActivity.this, modelLablesList);
                    recyclerfornotes.setAdapter(lableAdapter);
                }
                dialog.dismiss();

            }
        });

        btnTimee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("clicked",":ok");
                if(modelLablesList.size()>1){
                    modelLablesList.clear();
                    modelLablesList = handlerForNotes.getAllDisplayLables();
                    // The reloaded order is turned around, so the label the database returns last
                    // is shown first.
                    Collections.reverse(modelLablesList);
                    recyclerfornotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    lableAdapter = new LableAdapter(LableActivity.this, modelLablesList);
                    recyclerfornotes.setAdapter(lableAdapter);
                }
                dialog.dismiss();

            }
        });



        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notes are reloaded so that a query typed before leaving runs over current data.
        if (!modelNotesList.isEmpty()) {
            modelNotesList.clear();
        }
        modelNotesList = handlerForNotes.getDisplayAllNotes();
        if (!modelLablesList.isEmpty()) {
            modelLablesList.clear();
        }
        modelLablesList = handlerForNotes.getAllDisplayLables();
        // Same pinned-first pass as in onCreate, run over the freshly loaded labels.
        for (int i = 0; i < modelLablesList.size(); i++) {
            if (modelLablesList.get(i).getPin().equals(String.valueOf(2))) {
                ModelLables modelLables = modelLablesList.get(i);
                modelLablesList.remove(i);
                modelLablesList.add(0, modelLables);


            }

        }
        // lableAdapter.lables can be the same object as the list modelLablesList held before the
        // reload, or as the search result list searchLablesList. This clear therefore empties that
        // list too, and the adapter is then pointed at the freshly loaded labels.
        if (!lableAdapter.lables.isEmpty()) {
            lableAdapter.lables.clear();
        }
        // The first notify follows the clear; the second tells the adapter about the new list
        // object.
        lableAdapter.notifyDataSetChanged();
        lableAdapter.lables = modelLablesList;
        lableAdapter.notifyDataSetChanged();

        // Runs before the search below; the search's own final step calls checkElement again once
        // the results are in.
        checkElement();
        // A query still in the box is run again over the reloaded lists, so the label rows and the
        // note results stay filtered after returning.
        if (checkStringNullOrNot(inputSearch.getText().toString().trim())) {

            Log.d("OnRemuse====", inputSearch.getText().toString().trim());
            searchNotes(inputSearch.getText().toString().trim());
        }
    }

    /**
     * Asks for a new label name. The dialog cannot be cancelled by back or by a tap outside it, so
     * it closes only through the cancel button or a successful add.
     */
    public void displayDialog() {
        final Dialog dialog = new Dialog(LableActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.add_lable_layout);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText enterLable = dialog.findViewById(R.id.enterLable);
        final ImageView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        final ImageView btn_okay = dialog.findViewById(R.id.btn_okay);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        btn_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                folderName = enterLable.getText().toString().trim();
                Boolean checkIfLableAlreadyExist = true;

                // Only a trimmed, non-empty name gets through; otherwise a toast appears and the
                // dialog stays open.
                if (!folderName.isEmpty() && !folderName.equals(null) && folderName.replace(" ", "").length() != 0) {
                    // Duplicates are found by exact, case-sensitive comparison with the names in
                    // modelLablesList: Work is refused when Work is listed, but work is accepted.
                    for (int i = 0; i < modelLablesList.size(); i++) {
                        if (folderName.equals(modelLablesList.get(i).getLables())) {
                            checkIfLableAlreadyExist = false;

                        }

                    }
                    if (checkIfLableAlreadyExist) {
                        // A new label starts with the same archive, delete and pin values that the
                        // UNDO actions and unpinning write back, with a note count of 0 and the
                        // colour string #000000.
                        ModelLables modelLables1 = new ModelLables();
                        modelLables1.setLables(folderName);
                        modelLables1.setColor("#000000");
                        modelLables1.setArchive(String.valueOf(1));
                        modelLables1.setDelete(String.valueOf(1));
                        modelLables1.setNoofnotes(String.valueOf(0));
                        modelLables1.setPin(String.valueOf(1));

                        handlerForNotes.addLables(modelLables1);
                        // The id is read back from the database after the insert and is only
                        // logged.
                        int id = handlerForNotes.getLableId(modelLables1);
                        // The list is rebuilt from the database, so the new label appears where a
                        // reload would put it, and then pinned labels move to the front.
                        modelLablesList = new ArrayList<>();
                        modelLablesList = handlerForNotes.getAllDisplayLables();
                        for (int i = 0; i < modelLablesList.size(); i++) {
                            if (modelLablesList.get(i).getPin().equals(String.valueOf(2))) {
                                ModelLables modelLables = modelLablesList.get(i);
                                modelLablesList.remove(i);
                                modelLablesList.add(0, modelLables);


                            }

                        }
                        recyclerfornotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

                        // A fresh adapter over the full list replaces the old one, so an active
                        // search filter on the label rows is dropped.
                        lableAdapter = new LableAdapter(LableActivity.this, modelLablesList);
                        recyclerfornotes.setAdapter(lableAdapter);
                        checkElement();
                        dialog.dismiss();
                        Log.d("iddddddd", String.valueOf(id));
                    } else {
                        Toast.makeText(LableActivity.this, "Lable Already Exist.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LableActivity.this, "Invalide Lable Name.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    LableAdapter lableAdapter;
    SearchNoteAdapter searchNoteAdapter;

    /**
     * Renames the label with the given id. previousLable is read once when the dialog opens and is
     * used to find the notes that carry the old name.
     */
    public void displayUpdateDialog(final int id) {
        ModelLables modelLables = handlerForNotes.getLable(id);
        String previousLable = modelLables.getLables();
        final Dialog dialog = new Dialog(LableActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.add_lable_layout);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView textView = dialog.findViewById(R.id.txtTitle);
        textView.setText("Update Lable");

        final EditText enterLable = dialog.findViewById(R.id.enterLable);
        enterLable.setHint("Enter Lable Name");
        enterLable.setText(modelLables.getLables());

        final ImageView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        final ImageView btn_okay = dialog.findViewById(R.id.btn_okay);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        btn_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderName = enterLable.getText().toString().trim();
                Boolean checkIfLableAlreadyExist = true;

                // A blank name does nothing here: no toast is shown and the dialog stays open.
                if (checkStringNullOrNot(folderName)) {
                    // The label's own current name is in modelLablesList too, so confirming the
                    // name unchanged shows the already-exist toast.
                    for (int i = 0; i < modelLablesList.size(); i++) {
                        if (folderName.equals(modelLablesList.get(i).getLables())) {
                            checkIfLableAlreadyExist = false;

                        }

                    }
                    if (checkIfLableAlreadyExist) {

                        // The list is loaded here and loaded again after the label is updated
                        // below; only the second load is shown.
                        modelLablesList = new ArrayList<>();
                        modelLablesList = handlerForNotes.getAllDisplayLables();

                        modelNotesList = new ArrayList<>();
                        // Notes for the rename come from getAllNotes here, while searches use
                        // getDisplayAllNotes.
                        modelNotesList = handlerForNotes.getAllNotes();
                        // move the notes of the renamed label to the new name
                        for (int i = 0; i < modelNotesList.size(); i++) {
                            // Matching is exact and case-sensitive on the old name; each matching
                            // note is written back one at a time, before the label row itself is
                            // updated.
                            if (modelNotesList.get(i).getLables().equals(previousLable)) {
                                ModelNotes modelNotes = modelNotesList.get(i);
                                modelNotes.setLables(folderName);
                                handlerForNotes.updateNotes(modelNotes);
                            }
                        }
                        // Searches go through the notes on display only, not archived or trashed.
                        modelNotesList = handlerForNotes.getDisplayAllNotes();

                        // The label object loaded when the dialog opened is changed and saved, so
                        // its id is kept.
                        modelLables.setLables(folderName);
                        handlerForNotes.updateLable(modelLables);
                        modelLablesList = new ArrayList<>();
                        modelLablesList = handlerForNotes.getAllDisplayLables();
                        for (int i = 0; i < modelLablesList.size(); i++) {
                            if (modelLablesList.get(i).getPin().equals(String.valueOf(2))) {
                                ModelLables modelLables = modelLablesList.get(i);
                                modelLablesList.remove(i);
                                modelLablesList.add(0, modelLables);

                            }

                        }
                        recyclerfornotes.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

                        // A new adapter over the reloaded list is set; checkElement is not called
                        // here, since a rename does not change the number of labels.
                        lableAdapter = new LableAdapter(LableActivity.this, modelLablesList);
                        recyclerfornotes.setAdapter(lableAdapter);
                        dialog.dismiss();
                        Log.d("iddddddd", String.valueOf(id));
                    } else {
                        Toast.makeText(LableActivity.this, "Lable Already Exist.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();
    }

    private void enableSwipe() {

        // Drag flags are given, but onMove returns false, so a drag never reorders rows; only left
        // and right swipes act.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Position in the adapter's current list, which during a search is
                // searchLablesList rather than modelLablesList.
                final int position = viewHolder.getAdapterPosition();
                Snackbar snackbar;
                // left swipe moves the label to the trash bin, right swipe archives it
                if (direction == ItemTouchHelper.LEFT) {
                    final ModelLables lab = lableAdapter.lables.get(position);
                    // During a search the row leaves the full list too, so clearing the search
                    // does not bring it back; UNDO puts it back at its place there.
                    final int shown = modelLablesList.indexOf(lab);
                    // When lables is modelLablesList itself, removeItem has already taken the
                    // label out and the remove on the next line finds nothing; during a search it
                    // takes the label out of the full list.
                    lableAdapter.removeItem(position);
                    modelLablesList.remove(lab);
                    // The change is written to the database at once; the snackbar's UNDO writes
                    // the old value back.
                    lab.setDelete(String.valueOf(2));
                    handlerForNotes.updateLable(lab);
                    checkElement();
                    snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), "Move To Trash Bin", Snackbar.LENGTH_SHORT);
                    snackbar.setAction("UNDO", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Puts the label back at its old position in the adapter's list; when
                            // that list is modelLablesList, the contains check below is then true
                            // and the label is not added twice.
                            lableAdapter.restoreItem(lab, position);
                            if (!modelLablesList.contains(lab)) {
                                modelLablesList.add(shown, lab);
                            }
                            lab.setDelete(String.valueOf(1));
                            handlerForNotes.updateLable(lab);
                            checkElement();
                        }
                    });

                    snackbar.setActionTextColor(Color.YELLOW);
                    snackbar.show();

                } else {
                    final ModelLables lab = lableAdapter.lables.get(position);
                    final int shown = modelLablesList.indexOf(lab);
                    lableAdapter.removeItem(position);
                    modelLablesList.remove(lab);
                    // Recorded so that UNDO can take the label out again; the database update
                    // below carries the actual change.
                    archivList.add(lab);
                    lab.setArchive(String.valueOf(2));
                    handlerForNotes.updateLable(lab);
                    checkElement();
                    snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), "Archive Successfully", Snackbar.LENGTH_SHORT);
                    snackbar.setAction("UNDO", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lableAdapter.restoreItem(lab, position);
                            if (!modelLablesList.contains(lab)) {
                                modelLablesList.add(shown, lab);
                            }
                            archivList.remove(lab);
                            lab.setArchive(String.valueOf(1));
                            handlerForNotes.updateLable(lab);
                            checkElement();
                        }
                    });
                    snackbar.setActionTextColor(Color.YELLOW);
                    snackbar.show();

                }
            }

            @Override
            public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
                // A row has to travel 70% of its width before the swipe counts; a shorter drag
                // springs back.
                return 0.7f;
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                Bitmap icon;
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    // The icon box measures a third of the row height on each side. For a 150px
                    // row, width is 50, and the icon fills a 50 by 50 square inset 50px from the
                    // starting edge and 50px from the top.
                    float width = height / 3;

                    // A positive dX means a move to the right, the archive direction; zero and
                    // negative values fall to the trash branch.
                    if (dX > 0) {
                        p.setColor(Color.parseColor("#A201FF"));
                        // The strip runs from the row's left edge to dX, the distance moved so
                        // far.
                        RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                        c.drawRect(background, p);
                        // The icon is looked up and turned into a bitmap on every frame of the
                        // swipe.
                        icon = drawableToBitmap(getResources().getDrawable(R.drawable.archive));
                        RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);

                    } else {
                        p.setColor(Color.parseColor("#FF0049"));
                        // For a left swipe dX is negative, so right plus dX is the left end of the
                        // uncovered strip.
                        RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                        c.drawRect(background, p);
                        icon = drawableToBitmap(getResources().getDrawable(R.drawable.deletes));
                        RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerfornotes);
    }

    /**
     * Returns a bitmap for a drawable: a BitmapDrawable gives back its own bitmap, and any other
     * drawable is drawn once onto a new ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the canvas; otherwise draw paints at whatever bounds the drawable
        // last had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /** Runs the search on the main thread, where the adapters read the lists it fills. */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts a search for s. The result lists are emptied at once, so the screen can show no
     * results during the short wait before the task fills them.
     */
    public void searchNotes(String s) {
        searchLablesList.clear();
        searchNoteAdapter.notifyDataSetChanged();
        searchNotesList.clear();
        searchingNotesList.clear();
        // A search still waiting is dropped, so only the latest query fills the lists.
        searchHandler.removeCallbacksAndMessages(null);
        int searchTime = 1;
        // The task runs on the main thread about 1 ms later and fills the three result lists; the
        // adapter updates follow in a message of their own below.
        searchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Blank means empty after trimming, but the matching below uses s untrimmed, so
                // the query "cat " only matches text that has the trailing space.
                if (!s.trim().isEmpty()) {
                    checkingSearch = true;

                    for (ModelLables lable : modelLablesList) {
                        // Case-insensitive substring match: the query wor finds the labels Work
                        // and Homework.
                        if (lable.getLables().toLowerCase().contains(s.toLowerCase())) {
                            searchLablesList.add(lable);
                        }
                    }

                    // notes whose title matches
                    for (int i = 0; i < modelNotesList.size(); i++) {
                        if (modelNotesList.get(i).getTitle().toLowerCase().contains(s.toLowerCase())) {
                            // searchingtext is set only when some note matches; when only labels
                            // match, it keeps the value it already had.
                            searchingtext = s.toLowerCase();
                            searchNotesList.add(modelNotesList.get(i));
                            ModelDisplaySearchingNote modelDisplaySearchingNote = null;
                            // The label for the row is the last label in modelLablesList whose
                            // name contains the note's label name, ignoring case. For a note
                            // labelled work, the labels Work and then Homework both match, so
                            // Homework wins; with no match the note gets no row.
                            for (ModelLables lable : modelLablesList) {

                                if (lable.getLables().toLowerCase().contains(modelNotesList.get(i).getLables().toLowerCase())) {
                                    modelDisplaySearchingNote = new ModelDisplaySearchingNote(lable, modelNotesList.get(i), 1);
                                }
                            }
                            if (modelDisplaySearchingNote != null) {

                                searchingNotesList.add(modelDisplaySearchingNote);
                            }
                        }
                    }
                    // notes whose text matches
                    for (int i = 0; i < modelNotesList.size(); i++) {
                        // Notes with no text are skipped. A note whose title and text both contain
                        // the query gets two rows, one marked 1 and one marked 2.
                        if (checkStringNullOrNot(modelNotesList.get(i).getNoteText())) {
                            if (modelNotesList.get(i).getNoteText().toLowerCase().contains(s.toLowerCase())) {
                                searchingtext = s.toLowerCase();
                                searchNotesList.add(modelNotesList.get(i));
                                ModelDisplaySearchingNote modelDisplaySearchingNote = null;
                                for (ModelLables lable : modelLablesList) {

                                    if (lable.getLables().toLowerCase().contains(modelNotesList.get(i).getLables().toLowerCase())) {
                                        modelDisplaySearchingNote = new ModelDisplaySearchingNote(lable, modelNotesList.get(i), 2);
                                    }
                                }
                                if (modelDisplaySearchingNote != null) {

                                    searchingNotesList.add(modelDisplaySearchingNote);
                                }
                            }
                        }
                    }
                } else {
                    recyclerforSearchNotes.setVisibility(View.GONE);
                    // A blank query filters nothing and is not passed on: every label stays listed.
                    searchLablesList.addAll(modelLablesList);
                    searchingtext = null;

                    checkingSearch = false;
                }
                // The adapter updates go into a second message after this one, so they run once
                // all three lists are filled.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapters take the result lists themselves, not copies, so the next
                        // search clears what they show.
                        lableAdapter.filterLAbleList(searchLablesList);
                        searchNoteAdapter.filterNoteList(searchingNotesList);
                        checkElement();
                    }
                });
            }
        }, searchTime);
    }


    /**
     * True only for a non-null string with at least one non-whitespace character: null and "  "
     * give false, while " a " gives true.
     */
    public Boolean checkStringNullOrNot(String str) {
        if (str != null && !str.trim().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adapter for the label rows. lables is replaced wholesale by filterLAbleList and the pin
     * dialogs and changed in place by removeItem and restoreItem, so it is often the same object
     * as modelLablesList or searchLablesList.
     */
    public class LableAdapter extends RecyclerView.Adapter<LableAdapter.LableViewHolder> {
        /**
         * Context used to inflate rows and to start activities.
         */
        LableActivity lableAct;

        public LableAdapter(LableActivity lableAct, List<ModelLables> lables) {
            this.lableAct = lableAct;
            this.lables = lables;
        }

        List<ModelLables> lables;

        /**
         * Rows after the removed one are rebound too, because each bound row's listeners keep the
         * position they were bound at.
         */
        public void removeItem(int position) {
            lables.remove(position);
            // notify the item removed by position
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, lables.size());
        }

        /**
         * Inserts item at position and shifts later rows down; position must lie between 0 and the
         * current size.
         */
        public void restoreItem(ModelLables item, int position) {
            lables.add(position, item);
            // notify item added by position
            notifyItemInserted(position);
            notifyItemRangeChanged(position, lables.size());
        }

        @NonNull
        @Override
        public LableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(lableAct);
            View view = inflater.inflate(R.layout.lable_ad_layout, parent, false);
            return new LableViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final LableViewHolder holder, final int position) {
            holder.imgDetails.setVisibility(View.VISIBLE);
            holder.txtLableName.setText(lables.get(position).getLables());
            holder.txtNumOfNote.setText("No. Of  Notes : " + lables.get(position).getNoofnotes());

            // The pin value 2 marks a pinned label; any other value hides the pin icon.
            if (lables.get(position).getPin().equals(String.valueOf(2))) {
                holder.imgDisPins.setVisibility(View.VISIBLE);
            } else {
                holder.imgDisPins.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelLables modelLables = lables.get(position);
                    // The id is looked up in the database from the label object and is sent as
                    // idd.
                    int id = handlerForNotes.getLableId(modelLables);
                    Intent intent = new Intent(lableAct, AllNoteActivity.class);
                    // During a search the query goes along as str, with passs set to 0, since
                    // label rows carry no matched field.
                    if (checkStringNullOrNot(searchingtext)) {
                        intent.putExtra("str", searchingtext);
                        intent.putExtra("passs", 0);
                    }

                    intent.putExtra("idd", id);
                    lableAct.startActivity(intent);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ModelLables modelLables = lables.get(position);

                    // The pin value 1 offers pinning; any other value offers unpinning.
                    if (modelLables.getPin().equals(String.valueOf(1))) {
                        final Dialog dialog = new Dialog(LableActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        // The delete dialog's layout is reused: its restore button becomes NO and
                        // its delete button becomes YES.
                        dialog.setContentView(R.layout.delete_lable_layout);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView textView = dialog.findViewById(R.id.txtTitle);
                        textView.setText("Are you want to pin this lable?");

                        TextView btn_restore = dialog.findViewById(R.id.btn_restore);
                        btn_restore.setText("NO");
                        btn_restore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        TextView btn_delete = dialog.findViewById(R.id.btn_delete);
                        btn_delete.setText("YES");
                        btn_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Writes the pin to the database, then reloads the full list with
                                // pinned labels first and shows it, which replaces any search
                                // filter on the rows.
                                modelLables.setPin(String.valueOf(2));
                                handlerForNotes.updateLable(modelLables);
                                holder.imgDisPins.setVisibility(View.VISIBLE);
                                // The old list object, possibly the one this adapter holds, is
                                // emptied before the field is reassigned.
                                modelLablesList.clear();
                                modelLablesList = handlerForNotes.getAllDisplayLables();
                                for (int i = 0; i < modelLablesList.size(); i++) {
                                    if (modelLablesList.get(i).getPin().equals(String.valueOf(2))) {
                                        ModelLables modelLables = modelLablesList.get(i);
                                        modelLablesList.remove(i);
                                        modelLablesList.add(0, modelLables);
                                    }
                                }
                                lables = modelLablesList;
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        final Dialog dialog = new Dialog(LableActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        dialog.setContentView(R.layout.delete_lable_layout);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView textView = dialog.findViewById(R.id.txtTitle);
                        textView.setText("Are you want to unpin this lable?");

                        TextView btn_restore = dialog.findViewById(R.id.btn_restore);
                        btn_restore.setText("NO");
                        btn_restore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        TextView btn_delete = dialog.findViewById(R.id.btn_delete);
                        btn_delete.setText("YES");
                        btn_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                modelLables.setPin(String.valueOf(1));
                                handlerForNotes.updateLable(modelLables);
                                // The INVISIBLE set here lasts only until notifyDataSetChanged
                                // rebinds the row, which then sets the icon to GONE for an
                                // unpinned label.
                                holder.imgDisPins.setVisibility(View.INVISIBLE);
                                modelLablesList.clear();
                                modelLablesList = handlerForNotes.getAllDisplayLables();
                                for (int i = 0; i < modelLablesList.size(); i++) {
                                    if (modelLablesList.get(i).getPin().equals(String.valueOf(2))) {
                                        ModelLables modelLables = modelLablesList.get(i);
                                        modelLablesList.remove(i);
                                        modelLablesList.add(0, modelLables);
                                    }
                                }
                                lables = modelLablesList;
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    // The long press is consumed, so lifting the finger does not also open the label.
                    return true;
                }
            });
            holder.imgDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelLables modelLables = lables.get(position);
                    // Here the id comes from the label object itself, unlike the row tap, which
                    // asks the database for it.
                    int id = modelLables.getId();
                    displayUpdateDialog(id);
                }
            });
            holder.imgDisPins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelLables modelLables = lables.get(position);
                    // The pin icon shows only for pinned labels; this check keeps a tap on any
                    // other label from doing anything.
                    if (modelLables.getPin().equals(String.valueOf(2))) {
                        final Dialog dialog = new Dialog(LableActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        dialog.setContentView(R.layout.delete_lable_layout);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView textView = dialog.findViewById(R.id.txtTitle);
                        textView.setText("Are you want to unpin this lable?");

                        TextView btn_restore = dialog.findViewById(R.id.btn_restore);
                        btn_restore.setText("NO");
                        btn_restore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        TextView btn_delete = dialog.findViewById(R.id.btn_delete);
                        btn_delete.setText("YES");
                        btn_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                modelLables.setPin(String.valueOf(1));
                                handlerForNotes.updateLable(modelLables);
                                holder.imgDisPins.setVisibility(View.INVISIBLE);
                                modelLablesList.clear();
                                modelLablesList = handlerForNotes.getAllDisplayLables();
                                for (int i = 0; i < modelLablesList.size(); i++) {
                                    if (modelLablesList.get(i).getPin().equals(String.valueOf(2))) {
                                        ModelLables modelLables = modelLablesList.get(i);
                                        modelLablesList.remove(i);
                                        modelLablesList.add(0, modelLables);
                                    }
                                }
                                lables = modelLablesList;
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return lables.size();
        }

        /**
         * Shows the given list object itself, without copying it, so later changes to that list
         * reach the rows after the next notify.
         */
        public void filterLAbleList(List<ModelLables> lables) {
            this.lables = lables;
            notifyDataSetChanged();
        }

        /**
         * Looks up the row views once, when the row is created.
         */
        public class LableViewHolder extends RecyclerView.ViewHolder {
            ImageView imgDetails;
            TextView txtNoteName, txtNumOfNote, txtLableName;
            ImageView imgDisPins;


            public LableViewHolder(@NonNull View itemView) {
                super(itemView);

                imgDetails = itemView.findViewById(R.id.imgDetails);
                txtLableName = itemView.findViewById(R.id.txtLableName);
                txtNumOfNote = itemView.findViewById(R.id.txtNumOfNote);
                txtNoteName = itemView.findViewById(R.id.txtNoteName);
                imgDisPins = itemView.findViewById(R.id.imgDisPins);
            }
        }
    }





    /**
     * Shows the notes from the last search. Each entry carries the note, its label and matchedField:
     * 1 for a title match, 2 for a text match.
     */
    public class SearchNoteAdapter extends RecyclerView.Adapter<SearchNoteAdapter.NoteViewHolder> {
        LableActivity lableAct;


        public SearchNoteAdapter(LableActivity lableAct, List<ModelDisplaySearchingNote> noteList) {
            this.lableAct = lableAct;
            this.noteList = noteList;
        }

        List<ModelDisplaySearchingNote> noteList;


        /**
         * Later rows are rebound for the same reason as in LableAdapter.removeItem: their
         * listeners keep their bound position.
         */
        public void removeItem(int position) {
            noteList.remove(position);
            // notify the item removed by position
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, noteList.size());
        }

        /**
         * Inserts item at position and shifts later rows down; the rows after it are not rebound
         * here.
         */
        public void restoreItem(ModelDisplaySearchingNote item, int position) {
            noteList.add(position, item);
            // notify item added by position
            notifyItemInserted(position);
        }

        @NonNull
        @Override
        public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(lableAct);
            View view = inflater.inflate(R.layout.note_ad_layout, parent, false);
            return new NoteViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final NoteViewHolder holder, final int position) {
            final ModelDisplaySearchingNote modelDisplaySearchingNote = noteList.get(position);
            modelDisplaySearchingNote.getModelLables();
            final ModelNotes modelNotes = modelDisplaySearchingNote.getModelNotes();
            // 1: matched in the title, 2: matched in the note text
            final int matchedField = modelDisplaySearchingNote.getMatchedField();

            // txtNumOfNote is set three times below; the formatted date wins, unless the stored
            // date cannot be parsed, in which case the raw stored string stays.
            holder.txtLableName.setText(modelNotes.getTitle());
            holder.txtNumOfNote.setText("Description : " + modelNotes.getNoteText());

            holder.txtNumOfNote.setText(modelNotes.getDateTime());
            holder.txtNoteText.setText(modelNotes.getNoteText());
            holder.layBackground.setBackgroundResource(R.drawable.dialog_bg);
            // Rows are recycled, so both icons are hidden first and turned on below only when this
            // note needs them.
            holder.imgDisPins.setVisibility(View.GONE);
            holder.imgDisRemender.setVisibility(View.GONE);

            try {
                // Stored dates are parsed with the device locale, so a string written with day or
                // month names from another locale fails to parse and lands in the catch.
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMMM yyyy hh:mm a", Locale.getDefault());
                Date date1 = sdf.parse(modelNotes.getDateTime());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMMM/yyyy", Locale.getDefault());
                String downloadDate = simpleDateFormat.format(date1);
                // Both dates are cut down to day, month and year, so the comparison ignores the
                // time of day.
                String currentDate = simpleDateFormat.format(new Date());
                Log.d("datadate", downloadDate);
                Log.d("currentDate", currentDate);

                // today's notes show only the time, older ones the date
                if (downloadDate.equals(currentDate)) {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                    holder.txtNumOfNote.setText(sdf1.format(date1));
                } else {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    holder.txtNumOfNote.setText(sdf2.format(date1));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Only five exact colour strings, compared case-sensitively, swap the background; any
            // other value keeps dialog_bg.
            if (checkStringNullOrNot(modelNotes.getColor())) {
                String backColor = modelNotes.getColor();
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


            // nDate is parsed with the same pattern, and imgDisRemender shows only when that date
            // is after the current time.
            if (checkStringNullOrNot(modelNotes.getnDate())) {
                Date c = Calendar.getInstance().getTime();
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMMM yyyy hh:mm a", Locale.getDefault());
                    Date date1 = sdf.parse(modelNotes.getnDate());
                    if (date1.after(c)) {
                        holder.imgDisRemender.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }


            // The pin value 2 turns the pin icon on, the same marker the label rows use.
            if (modelNotes.getPin().equals(String.valueOf(2))) {
                holder.imgDisPins.setVisibility(View.VISIBLE);
            }

            // searchingtext holds the lowercased query; setHighLightedText compares without regard
            // to case, so the note keeps its own casing.
            if (matchedField == 1) {
                if (checkStringNullOrNot(searchingtext))
                    setHighLightedText(holder.txtLableName, searchingtext);
            } else if (matchedField == 2) {
                if (checkStringNullOrNot(searchingtext))
                    setHighLightedText(holder.txtNoteText, searchingtext);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(lableAct, NoteDetailActivity.class);
                    if (checkStringNullOrNot(searchingtext)) {
                        intent.putExtra("str", searchingtext);
                        // matchedField is passed on as "passs" so the detail screen receives which
                        // field matched.
                        intent.putExtra("passs", matchedField);
                    }
                    // idd carries the note id to the detail screen.
                    intent.putExtra("idd", modelNotes.getId());
                    lableAct.startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            return noteList.size();
        }

        /**
         * Shows the given list object itself without copying it; searchNotes passes
         * searchingNotesList, the same list this adapter starts with.
         */
        public void filterNoteList(List<ModelDisplaySearchingNote> noteList) {
            this.noteList = noteList;
            notifyDataSetChanged();
        }

        /**
         * Looks up the row views once, when the row is created.
         */
        public class NoteViewHolder extends RecyclerView.ViewHolder {
            ImageView imgDisPins, imgDisRemender;
            TextView txtLableName, txtNumOfNote, txtNoteText;
            LinearLayout layBackground;

            public NoteViewHolder(@NonNull View itemView) {
                super(itemView);
                imgDisPins = itemView.findViewById(R.id.imgDisPins);
                imgDisRemender = itemView.findViewById(R.id.imgDisRemender);
                txtLableName = itemView.findViewById(R.id.txtLableName);
                txtNumOfNote = itemView.findViewById(R.id.txtNumOfNote);
                txtNoteText = itemView.findViewById(R.id.txtNoteText);
                layBackground = itemView.findViewById(R.id.layBackground);

            }
        }
    }

    /**
     * Asks before leaving. YES closes this activity and every activity below it in the same task
     * through finishAffinity; NO only dismisses the dialog.
     */
    public void exitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LableActivity.this.finishAffinity();

            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {


        exitDialog();
    }

    /**
     * Shows the empty view only when both adapters have no rows, neither label results nor note
     * results. Both adapters must exist before the first call.
     */
    public void checkElement() {

        if (lableAdapter.lables.isEmpty() && searchNoteAdapter.noteList.isEmpty()) {
            lyMain.setVisibility(View.GONE);
            reNoLable.setVisibility(View.VISIBLE);
        } else {
            lyMain.setVisibility(View.VISIBLE);
            reNoLable.setVisibility(View.GONE);
        }
    }

    /**
     * Lowercased query of the last search that matched a note, or null once the box is emptied;
     * both adapters read it to highlight text and to pass it on as str.
     */
    String searchingtext = null;

    // colours the first case-insensitive match of the text in red
    public void setHighLightedText(TextView tv, String textToHighlight) {
        // Works on the text already in the view, so it must run after the view has been given its
        // text.
        String tvt = tv.getText().toString();

        int ofe = tvt.toLowerCase(Locale.US).indexOf(textToHighlight.toLowerCase(Locale.US));
        // End of the match: for Shopping List and the query list, ofe is 9 and ofe2 is 13, so List
        // turns red.
        int ofe2 = textToHighlight.length() + ofe;
        if (ofe != -1) {
            Spannable spannable = new SpannableString(tvt);
            // A single empty state set matches every view state, so the text is red whether the
            // view is pressed, focused or idle.
            int[][] states = new int[][]{
                    new int[]{},
            };
            int[] colors = new int[]{
                    Color.RED,
            };
            ColorStateList myList = new ColorStateList(states, colors);
            // A null family, the normal style and size -1 leave the font as it is and change only
            // the colour.
            spannable.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -1, myList, null), ofe, ofe2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannable);
        } else {
            // Setting the plain text again drops any span left over from an earlier binding of
            // this recycled view.
            tv.setText(tvt);
        }
    }

}
