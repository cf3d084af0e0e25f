/*
 * Shows the notes that HandlerForNotes returns as archived in a one-column list and lets the user
 * swipe a row left to change its archive flag, with an undo on a snackbar. onCreate and onResume
 * both load the list from the database and give that same list object to a new ArchiveNoteAdapter,
 * so swaps and removals made through archiveNoteList and through the adapter act on one list. Each
 * swipe writes the note back, adds one to its label's note count when the label id is not 0, and
 * calls checkElement to switch between the list and the empty placeholder. Undo reverses those
 * same steps.
 */
package com.quavavio.dailynotesforandroid.NoteActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArchiveNoteActivity extends AppCompatActivity {

    RecyclerView recyclerForArchive;
    ArchiveNoteAdapter archiveAd;
    List<ModelNotes> archiveNoteList;
    /**
     * Static, so it is shared by every instance of the activity and replaced by each onCreate; the
     * adapter's click handler reads it too.
     */
    static HandlerForNotes handlerForNotes;
    /**
     * Gains each swiped note and loses it again on undo.
     */
    ArrayList archivList = new ArrayList<>();
    private Paint paint = new Paint();

    /**
     * Starts as the "idd" extra (0 when absent) and is overwritten by each swipe and each undo
     * with the label id of the note being moved.
     */
    int getID;
    RelativeLayout reNoLable;

    ImageView imgBackk;
    String folderName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive_note);

        getID = getIntent().getIntExtra("idd",0);
        archiveNoteList = new ArrayList<>();
        recyclerForArchive = findViewById(R.id.recyclerfornotes);
        reNoLable = findViewById(R.id.reNoLable);
        imgBackk = findViewById(R.id.imgBackk);

        handlerForNotes = new HandlerForNotes(ArchiveNoteActivity.this);

        archiveNoteList = handlerForNotes.getArchiveNotesList();

        // One span, vertical: a single column of rows whose heights may differ.
        recyclerForArchive.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        archiveAd = new ArchiveNoteAdapter(ArchiveNoteActivity.this,archiveNoteList);
        recyclerForArchive.setAdapter(archiveAd);
        // Must run after archiveAd is set, because checkElement reads the adapter's list.
        checkElement();

        enableSwipe();

        imgBackk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Reloads on every return to this screen, so edits made in NoteDetailActivity show up;
        // onResume also runs right after onCreate, so the first load happens twice. The swipe
        // callback reads archiveNoteList and archiveAd at call time, so it follows the new list
        // and adapter.
        archiveNoteList = new ArrayList<>();
        archiveNoteList = handlerForNotes.getArchiveNotesList();
        archiveAd = new ArchiveNoteAdapter(ArchiveNoteActivity.this,archiveNoteList);
        recyclerForArchive.setAdapter(archiveAd);
        checkElement();
    }

    private void enableSwipe(){

        // Drag is allowed in all four directions, swipe only to the left.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END,ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

                int fromPos = viewHolder.getAdapterPosition();
                int toPos = target.getAdapterPosition();

                // archiveNoteList is the adapter's own list, so the swap changes what the rows
                // show; the notify call animates the move.
                Collections.swap(archiveNoteList, fromPos, toPos);
                recyclerView.getAdapter().notifyItemMoved(fromPos, toPos);

                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                int position = viewHolder.getAdapterPosition();

                if (direction == ItemTouchHelper.LEFT) {

                    // Read the note before removeItem, because removeItem deletes it from this
                    // same list.
                    ModelNotes note = archiveNoteList.get(position);
                    archiveAd.removeItem(position);
                    archivList.add(note);

                    // Looked up by the note's label name; the check below treats 0 as no label.
                    getID=handlerForNotes.getLableIdFromLableName(note.getLables());

                    // Stored as the string "1"; undo writes "2" back.
                    note.setArchivee(String.valueOf(1));
                    handlerForNotes.updateNotes(note);

                    checkElement();
                    // A label deleted for good has no count to change.
                    if (getID != 0) {
                        ModelLables lable = handlerForNotes.getLable(getID);
                        // The count is kept as text, so it is parsed, raised by one and written
                        // back: "4" becomes "5". Integer.parseInt throws NumberFormatException if
                        // the stored text is not a whole number.
                        lable.setNoofnotes(String.valueOf(Integer.parseInt(lable.getNoofnotes())+1));
                        handlerForNotes.updateLable(lable);
                    }

                    // Attached to the root of the decor view, so it shows over the whole window.
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(),"Un-archive Successfully", Snackbar.LENGTH_SHORT);
                    snackbar.setAction(("UNDO"), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Looked up again because getID is a shared field that a later swipe
                            // may have changed before undo is tapped.
                            getID=handlerForNotes.getLableIdFromLableName(note.getLables());

                            // Puts the note back at its old index, which must still lie between 0
                            // and the list size, or List.add throws IndexOutOfBoundsException.
                            archiveAd.restoreItem(note, position);
                            archivList.remove(note);

                            note.setArchivee(String.valueOf(2));
                            handlerForNotes.updateNotes(note);

                            if (getID != 0) {
                                ModelLables lable = handlerForNotes.getLable(getID);
                                // Mirror of the increment on swipe: "5" goes back to "4".
                                lable.setNoofnotes(String.valueOf(Integer.parseInt(lable.getNoofnotes())-1));
                                handlerForNotes.updateLable(lable);
                            }

                            checkElement();

                        }
                    });
                    snackbar.setActionTextColor(Color.YELLOW);
                    snackbar.show();

                }

            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // Paints only while swiping, not while dragging. Drawing happens before
                // super.onChildDraw moves the row by dX, so the colored band fills the space the
                // row leaves behind.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    View itemView = viewHolder.itemView;
                    // width is a third of the row height and sizes the icon: a 300 px row gives
                    // width 100 and an icon box of 100 x 100, set 100 px in from the edge and 100
                    // px below the top, so it sits centered vertically.
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;

                    // dX > 0 means the row moves right, and the band runs from the left edge to
                    // dX. With only LEFT enabled for swipe, dX is normally negative, so the else
                    // branch paints.
                    if (dX > 0) {

                        paint.setColor(Color.parseColor("#ffa201"));
                        RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                        c.drawRect(background, paint);
                        Bitmap icon = drawableToBitmap(getResources().getDrawable(R.drawable.unarchive));
                        RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, paint);

                    } else {

                        paint.setColor(Color.parseColor("#ffa201"));
                        // dX is negative here, so right + dX is the band's left side: a row ending
                        // at 1000 and moved by -250 gets a band from 750 to 1000.
                        RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                        c.drawRect(background, paint);
                        Bitmap icon = drawableToBitmap(getResources().getDrawable(R.drawable.unarchive));
                        RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, paint);

                    }

                }

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder){
                // The row must travel 70% of its width before the swipe counts, 700 px on a 1000
                // px row; a shorter swipe springs back.
                return 0.70f;
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerForArchive);

    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn once into a new
     * ARGB_8888 bitmap of its intrinsic size. Bitmap.createBitmap throws IllegalArgumentException
     * when that size is zero or negative, as it is for drawables that have no intrinsic size.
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
     * Binds notes to the lable_ad_layout row, with the title in the name field and the date in the
     * count field. It keeps the list it is given rather than a copy, so notes and the activity's
     * archiveNoteList are one object.
     */
    public class ArchiveNoteAdapter extends RecyclerView.Adapter<ArchiveNoteAdapter.NoteViewHolder> {

        ArchiveNoteActivity archiveNoteActivity;
        List<ModelNotes> notes;

        public ArchiveNoteAdapter(ArchiveNoteActivity archiveNoteActivity, List<ModelNotes> notes) {
            this.archiveNoteActivity = archiveNoteActivity;
            this.notes = notes;
        }

        public void removeItem(int position) {
            notes.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows after the removed one so they pick up their new positions.
            notifyItemRangeChanged(position, notes.size());
        }

        public void restoreItem(ModelNotes note, int position) {
            // position must be between 0 and notes.size(); the rows from position on are rebound.
            notes.add(position, note);
            notifyItemInserted(position);
            notifyItemRangeChanged(position, notes.size());
        }
        @NonNull
        @Override
        public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(archiveNoteActivity).inflate(R.layout.lable_ad_layout,parent,false);

            return new NoteViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull NoteViewHolder holder, final int position) {

            holder.txtLableName.setText(notes.get(position).getTitle());
            holder.txtNumOfNote.setText(notes.get(position).getDateTime());
            // Reset to the default background first, so a recycled row does not keep the color of
            // the note it showed before.
            holder.layBackground.setBackgroundResource(R.drawable.dialog_bg);

            // Only five exact color strings, compared case-sensitively, map to a color resource.
            // Any other value, or a blank one, keeps the default background.
            if (checkStringNullOrNot(notes.get(position).getColor())) {

                String backColor = notes.get(position).getColor();

                if (backColor.equals("#8096ceb4")){
                    holder.layBackground.setBackgroundResource(R.color.colorFirst);
                }else if (backColor.equals("#80ffeead")){
                    holder.layBackground.setBackgroundResource(R.color.colorSecond);
                }else if (backColor.equals("#80ff6f69")){
                    holder.layBackground.setBackgroundResource(R.color.colorThird);
                }else if (backColor.equals("#80FFCC5C")){
                    holder.layBackground.setBackgroundResource(R.color.colorFour);
                }else if (backColor.equals("#80B4D391")){
                    holder.layBackground.setBackgroundResource(R.color.colorFive);
                }

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row's current place: a drag moves rows without binding them again.
                    ModelNotes modelNotes = notes.get(holder.getAdapterPosition());
                    // The note's database id travels to NoteDetailActivity as the "idd" extra.
                    int idd = handlerForNotes.getNoteId(modelNotes);

                    Intent intent = new Intent(archiveNoteActivity, NoteDetailActivity.class);
                    intent.putExtra("idd", idd);
                    archiveNoteActivity.startActivity(intent);

                }
            });

        }

        @Override
        public int getItemCount() {
            return notes.size();
        }

        public class NoteViewHolder extends RecyclerView.ViewHolder {

            ImageView imgDetails;
            TextView txtLableName,txtNumOfNote;
            LinearLayout layBackground;

            public NoteViewHolder(@NonNull View itemView) {
                super(itemView);

                imgDetails = itemView.findViewById(R.id.imgDetails);
                txtLableName = itemView.findViewById(R.id.txtLableName);
                txtNumOfNote = itemView.findViewById(R.id.txtNumOfNote);
                layBackground = itemView.findViewById(R.id.layBackground);

            }
        }
    }

    /**
     * True only for a non-null string with at least one non-whitespace character: "  " gives
     * false, " a " gives true.
     */
    public Boolean checkStringNullOrNot(String str){

        if (str != null && !str.trim().isEmpty())
            return true;
        else
            return false;

    }

    /**
     * Shows the reNoLable placeholder in place of the list when the adapter has no rows. archiveAd
     * must already be set.
     */
    public void checkElement(){

        if ((archiveAd.notes).isEmpty()){
            recyclerForArchive.setVisibility(View.GONE);
            reNoLable.setVisibility(View.VISIBLE);
        }else {
            recyclerForArchive.setVisibility(View.VISIBLE);
            reNoLable.setVisibility(View.GONE);
        }

    }//checkElement()

}
