/*
 * Lists the labels that HandlerForNotes returns for the delete screen, with a search box that
 * filters them by name and marks the match in red. Tapping a row opens a dialog that either
 * restores the label by writing its delete flag or removes it through deleteLable. Each database
 * change reloads the list and binds a new DeleteLableAdapter, then checkElement switches between
 * the list and the empty placeholder. Searching points the adapter's lables field at either the
 * full list or a filtered copy, and searchingtext carries the query to onBindViewHolder for
 * highlighting.
 */
package com.quavavio.dailynotesforandroid.NoteActivity;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.Locale;

public class DeleteLableActivity extends AppCompatActivity {

    RecyclerView recyclerForDel;
    DeleteLableAdapter deleteAd;
    List<ModelLables> deleteLableList;
    List<ModelNotes> deleteNoteList;
    EditText editSearch;
    /**
     * Static, so it is shared by every instance and replaced by each onCreate.
     */
    static HandlerForNotes handlerForNotes;
    RelativeLayout reNoLable;

    ImageView imgBackk;
    String folderName = "";

    ArrayList archivList = new ArrayList<>();
    private Paint paint = new Paint();
    /**
     * Lower-cased current query, or null when the box is empty; rows are highlighted only while it
     * is non-blank.
     */
    String searchingtext = null;
    /** Runs the search on the main thread; each new query drops the one still waiting. */
    Handler searchHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_lable);

        deleteLableList = new ArrayList<>();
        deleteNoteList = new ArrayList<>();
        editSearch = findViewById(R.id.inputSearch);
        recyclerForDel = findViewById(R.id.recyclerfornotes);
        reNoLable = findViewById(R.id.reNoLable);
        imgBackk = findViewById(R.id.imgBackk);

        handlerForNotes = new HandlerForNotes(DeleteLableActivity.this);

        deleteLableList = handlerForNotes.getDeleteDisplayLables();
        deleteNoteList = handlerForNotes.getAllNotes();

        recyclerForDel.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        deleteAd = new DeleteLableAdapter(DeleteLableActivity.this,deleteLableList);
        recyclerForDel.setAdapter(deleteAd);
        // Must run after deleteAd is set, because checkElement reads the adapter's list.
        checkElement();

        imgBackk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filtering runs only when there are labels to filter.
                if (deleteLableList.size() != 0){
                    searchNotes(s.toString());
                }

                // An empty box puts the full list back at once, without the delay searchNotes
                // uses. When the list has labels, the searchNotes call above also schedules the
                // refresh.
                if(s.toString().equals(null) || s.toString().isEmpty()){
                    deleteAd.lables = deleteLableList;
                    searchingtext = null;
                }

            }
        });
    }

    /**
     * Both buttons write to the database, reload the full list and bind a fresh adapter, so any
     * text left in the search box is not applied again until it changes.
     */
    public void displayDialog(final ModelLables modelLables){

        final Dialog dialog = new Dialog(DeleteLableActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_lable_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView btnDelete = dialog.findViewById(R.id.btn_delete);
        TextView btnRestore = dialog.findViewById(R.id.btn_restore);

        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restore stores the delete flag as the string "1" before the list is reloaded.
                modelLables.setDelete(String.valueOf(1));
                handlerForNotes.updateLable(modelLables);
                deleteLableList = handlerForNotes.getDeleteDisplayLables();
                deleteAd = new DeleteLableAdapter(DeleteLableActivity.this,deleteLableList);
                recyclerForDel.setAdapter(deleteAd);
                checkElement();

                dialog.dismiss();

            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                handlerForNotes.deleteLable(modelLables);
                deleteLableList = handlerForNotes.getDeleteDisplayLables();
                deleteAd = new DeleteLableAdapter(DeleteLableActivity.this,deleteLableList);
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

        // Reloads on every return to this screen; onResume also runs right after onCreate, so the
        // first load happens twice.
        deleteLableList = new ArrayList<>();
        deleteLableList = handlerForNotes.getDeleteDisplayLables();
        deleteAd = new DeleteLableAdapter(DeleteLableActivity.this,deleteLableList);
        recyclerForDel.setAdapter(deleteAd);
        checkElement();
    }

    public class DeleteLableAdapter extends RecyclerView.Adapter<DeleteLableAdapter.LableViewHolder>{

        DeleteLableActivity deleteLableActivity;
        List<ModelLables> lables;

        public DeleteLableAdapter(DeleteLableActivity deleteLableActivity, List<ModelLables> lables) {
            this.deleteLableActivity = deleteLableActivity;
            this.lables = lables;
        }

        public void removeItem(int position) {
            lables.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows after the removed one so they pick up their new positions.
            notifyItemRangeChanged(position, lables.size());
        }

        public void restoreItem(ModelLables item, int position) {
            lables.add(position, item);
            // position must be between 0 and lables.size(); only the inserted row is announced.
            notifyItemInserted(position);
        }
        @NonNull
        @Override
        public LableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(deleteLableActivity).inflate(R.layout.lable_ad_layout,parent,false);

            return new LableViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull LableViewHolder holder, final int position) {

            holder.txtLableName.setText(lables.get(position).getLables());
            // The name goes in txtLableName and the note count text in txtNumOfNote.
            holder.txtNumOfNote.setText(lables.get(position).getNoofnotes());

            // setHighLightedText reads the text just set, so it has to come after setText.
            if (checkStringNullOrNot(searchingtext)) {
                setHighLightedText(holder.txtLableName, searchingtext);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the position given at bind time to find the label for the dialog.
                    ModelLables modelLables = lables.get(position);
                    displayDialog(modelLables);

                }
            });

        }

        @Override
        public int getItemCount() {
            return lables.size();
        }

        public class LableViewHolder extends RecyclerView.ViewHolder {

            ImageView imgDetails;
            TextView txtLableName,txtNumOfNote;

            public LableViewHolder(@NonNull View itemView) {
                super(itemView);

                imgDetails = itemView.findViewById(R.id.imgDetails);
                txtLableName = itemView.findViewById(R.id.txtLableName);
                txtNumOfNote = itemView.findViewById(R.id.txtNumOfNote);

            }
        }
    }

    /**
     * Debounces by 50 ms: removeCallbacksAndMessages(null) cancels the search still waiting, so
     * typing "w", "wo", "wor" less than 50 ms apart runs only the "wor" filter. The filter is a
     * case-insensitive substring test on each label name in deleteLableList. The result replaces
     * only the adapter's list, so deleteLableList keeps every label for the next query.
     */
    public void searchNotes(final String searchText) {

        searchHandler.removeCallbacksAndMessages(null);
        searchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // A blank query filters nothing: the full list, without highlight.
                if (searchText.trim().isEmpty()) {
                    deleteAd.lables = deleteLableList;
                    searchingtext = null;
                }else {

                    searchingtext = searchText.toLowerCase();

                    List<ModelLables> filteredLables = new ArrayList<>();

                    searchingtext = searchText.toLowerCase();

                    for (ModelLables lable : deleteLableList) {

                        if (lable.getLables().toLowerCase().contains(searchText.toLowerCase()) ) {

                            filteredLables.add(lable);

                        }

                    }

                    deleteAd.lables = filteredLables;
                }

                // Posted to the main looper again, so the refresh runs after this runnable
                // returns; checkElement then shows the placeholder when nothing matches.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        deleteAd.notifyDataSetChanged();
                        checkElement();
                    }

                });

            }
        }, 50);

    }

    /**
     * Highlights only the first case-insensitive match. Example: the text "Work Notes" and the
     * query "note" give ofe 5 and ofs 9, so "Note" turns red.
     */
    public void setHighLightedText(TextView tv, String textToHighlight) {

        String tvt = tv.getText().toString();
        int ofe = tvt.toLowerCase(Locale.US).indexOf(textToHighlight.toLowerCase(Locale.US));
        // End index of the match, exclusive, as setSpan expects.
        int ofs = textToHighlight.length()+ofe;

        // Without a match the plain text is set again, which drops any span a recycled row still
        // carried.
        if (ofe != -1) {

            Spannable spannableString = new SpannableString(tvt);
            ColorStateList redColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.RED});
            // A null font family and a size of -1 leave the typeface and size as they were; only
            // the color changes.
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.NORMAL, -1, redColor, null);

            spannableString.setSpan(highlightSpan, ofe, ofs, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);

        } else tv.setText(tvt);

    }

    /**
     * True only for a non-null string with at least one non-whitespace character.
     */
    public Boolean checkStringNullOrNot(String str){

        if (str != null && !str.trim().isEmpty())
            return true;
        else
            return false;

    }

    /**
     * Shows the reNoLable placeholder in place of the list when the adapter's current list, full
     * or filtered, is empty. deleteAd must already be set.
     */
    public void checkElement(){

        if ((deleteAd.lables).isEmpty()){
            recyclerForDel.setVisibility(View.GONE);
            reNoLable.setVisibility(View.VISIBLE);
        }else {
            recyclerForDel.setVisibility(View.VISIBLE);
            reNoLable.setVisibility(View.GONE);
        }

    }//checkElement()

}
