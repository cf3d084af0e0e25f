/*
 * Lists the notes returned by HandlerForNotes.getDeleteNotesList() in a single column and lets the
 * user restore each one or remove it for good through a dialog. Tapping a row in DeleteNoteAdapter
 * calls displayDialog with that note. Either dialog button writes through the shared
 * HandlerForNotes, reloads the list, installs a fresh adapter and calls checkElement. checkElement
 * reads the current adapter's list, so every path assigns deleteAd before calling it. onResume
 * repeats the reload, so changes made on other screens appear when the user comes back.
 */
package com.quavavio.dailynotesforandroid.NoteActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quavavio.dailynotesforandroid.Models.ModelLables;
import com.quavavio.dailynotesforandroid.Models.ModelNotes;
import com.quavavio.dailynotesforandroid.NoteDataBase.HandlerForNotes;
import com.quavavio.dailynotesforandroid.R;

import java.util.ArrayList;
import java.util.List;

public class DeleteNoteActivity extends AppCompatActivity {
     List<ModelNotes> deleteNoteList;
     DeleteNoteAdapter deleteAd;
     /**
      * Static, so every instance of this activity shares one handler; each onCreate replaces it,
      * and onResume and the dialog buttons use whichever was set last.
      */
     static HandlerForNotes handlerForNotes;
     RecyclerView recyclerForDel;
     ImageView imgBackk;
     int getID;
     RelativeLayout reNoLable;
     String folderName="";
    ArrayList archivList=new ArrayList();
    private Paint paint = new Paint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_note);
         // Falls back to 0 when the intent carries no "idd" extra; the restore button overwrites
         // this value before it reads it.
         getID=getIntent().getIntExtra("idd",0);

        deleteNoteList=new ArrayList<>();
         recyclerForDel=findViewById(R.id.recyclerfornotes);
         imgBackk=findViewById(R.id.imgBackk);
         reNoLable=findViewById(R.id.reNoLable);
        handlerForNotes = new HandlerForNotes(DeleteNoteActivity.this);
        deleteNoteList = handlerForNotes.getDeleteNotesList();
        // Span count 1 with vertical orientation gives a single vertical column.
        recyclerForDel.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

         deleteAd = new DeleteNoteAdapter(DeleteNoteActivity.this, deleteNoteList);
        recyclerForDel.setAdapter(deleteAd);
        // Must run after deleteAd is assigned, since checkElement reads deleteAd.notes.
        checkElement();

        imgBackk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    public void displayDialog(final ModelNotes modelNotes){
        final Dialog dialog=new Dialog(this);
        // Android requires window features to be requested before setContentView, so this call has
        // to come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_lable_layout);
        // The transparent window background leaves only the inflated layout's own drawing visible,
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView btn_restore=dialog.findViewById(R.id.btn_restore);
        btn_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looks up the label's id from the note's label name before the note is saved; the
                // count update below uses it.
                getID=handlerForNotes.getLableIdFromLableName(modelNotes.getLables());

                // Writes the note back with its delete field set to "1"; the reload below then
                // rebuilds the list from the database.
                modelNotes.setDelete(String.valueOf(1));
                handlerForNotes.updateNotes(modelNotes);

                deleteNoteList = new ArrayList<>();
                deleteNoteList = handlerForNotes.getDeleteNotesList();

                // A new adapter is installed rather than notifying the old one, so the positions
                // captured in row click listeners match the fresh list.
                deleteAd = new DeleteNoteAdapter(DeleteNoteActivity.this, deleteNoteList);
                recyclerForDel.setAdapter(deleteAd);

                // getID is 0 when the note's label was deleted for good: the note comes back
                // and there is no count to raise.
                if (getID != 0) {
                    ModelLables updateLable=handlerForNotes.getLable(getID);
                    String getNumOfNotes=updateLable.getNoofnotes();
                    // The count is stored as text, and parseInt throws NumberFormatException if it
                    // isn't a plain integer; for "3", the label is saved with "4".
                    int convertNumOfNotes=Integer.parseInt(getNumOfNotes);
                    int lastNumOfNotes=convertNumOfNotes+1;
                    updateLable.setNoofnotes(String.valueOf(lastNumOfNotes));
                    handlerForNotes.updateLable(updateLable);
                }



                checkElement();
                dialog.dismiss();
            }
        });
        TextView btn_delete=dialog.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the note through the handler; unlike restore, this path changes no label
                // count.
                handlerForNotes.deleteNote(modelNotes);

                deleteNoteList = new ArrayList<>();
                deleteNoteList = handlerForNotes.getDeleteNotesList();

                deleteAd = new DeleteNoteAdapter(DeleteNoteActivity.this, deleteNoteList);
                recyclerForDel.setAdapter(deleteAd);
                checkElement();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
         // Runs after onCreate too, so on first launch the list is loaded twice; on later returns
         // it picks up changes made elsewhere.
         deleteNoteList = new ArrayList<>();
         deleteNoteList = handlerForNotes.getDeleteNotesList();

        deleteAd = new DeleteNoteAdapter(DeleteNoteActivity.this, deleteNoteList);
         recyclerForDel.setAdapter(deleteAd);
        checkElement();

    }

    /**
     * Binds each note's title and date text into the label row layout, tints the row by the note's
     * stored color string, and sends taps to the outer activity's displayDialog.
     */
    public class DeleteNoteAdapter extends RecyclerView.Adapter<DeleteNoteAdapter.NoteViewHolder> {
        DeleteNoteActivity deleteNoteActivity;
        List<ModelNotes> notes;

        public DeleteNoteAdapter(DeleteNoteActivity deleteNoteActivity, List<ModelNotes> notes) {
            this.deleteNoteActivity = deleteNoteActivity;
            this.notes = notes;
        }

        public void removeItem(int position) {
            notes.remove(position);
            // notify the item removed by position
            // to perform recycler view delete animations
            notifyItemRemoved(position);
            // Rebinds the rows from position onward, because their click listeners capture the
            // position they were bound at and the items below have shifted up.
            notifyItemRangeChanged(position, notes.size());
        }

        public void restoreItem(ModelNotes note, int position) {
            // Inserts the note at position and shifts later items down; position must lie between
            // 0 and notes.size(), or List.add throws.
            notes.add(position, note);
            // notify item added by position
            notifyItemInserted(position);
        }

        @NonNull
        @Override
        public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(deleteNoteActivity).inflate(R.layout.lable_ad_layout, parent, false);
            return new NoteViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final NoteViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.txtLableName.setText(notes.get(position).getTitle());
            holder.txtNumOfNote.setText(notes.get(position).getDateTime());
            // The default background is set first so that a recycled row doesn't keep the color of
            // a note it showed earlier.
            holder.layBackground.setBackgroundResource(R.drawable.dialog_bg);

            if(checkStringNullOrNot(notes.get(position).getColor())){
                String backColor=notes.get(position).getColor();
                // Matches are exact and case-sensitive: "#80ffcc5c" would not hit the fourth
                // branch, and any unmatched string leaves the default background.
                if(backColor.equals("#8096ceb4")){
                    holder.layBackground.setBackgroundResource(R.color.colorFirst);
                }
                else if (backColor.equals("#80ffeead")){
                    holder.layBackground.setBackgroundResource(R.color.colorSecond);
                }
                else if (backColor.equals("#80ff6f69")){
                    holder.layBackground.setBackgroundResource(R.color.colorThird);
                }
                else if (backColor.equals("#80FFCC5C")){
                    holder.layBackground.setBackgroundResource(R.color.colorFour);
                }
                else if (backColor.equals("#80B4D391")){
                    holder.layBackground.setBackgroundResource(R.color.colorFive);
                }
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the note at the position captured when this row was bound.
                    ModelNotes item = notes.get(position);
                    displayDialog(item);

                }
            });
        }

        @Override
        public int getItemCount() {
            return notes.size();
        }


        public class NoteViewHolder extends RecyclerView.ViewHolder {
             ImageView imgDetails;
             TextView txtLableName, txtNumOfNote;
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
     * True only for a non-null string with at least one non-whitespace character; null, "" and "
     * " all give false.
     */
    public Boolean checkStringNullOrNot(String value){
        if (value != null && !value.trim().isEmpty()){
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Shows the list when the current adapter holds notes and the empty-state layout otherwise, so
     * exactly one of the two is visible.
     */
    public void checkElement(){
        if(deleteAd.notes.isEmpty()){
            recyclerForDel.setVisibility(View.GONE);
            reNoLable.setVisibility(View.VISIBLE);

        }
        else{
            recyclerForDel.setVisibility(View.VISIBLE);
            reNoLable.setVisibility(View.GONE);
        }
    }
}
