/*
 * Shows the labels returned by HandlerForNotes.getArchiveDisplayLables in a one-column list,
 * filters them as the user types, and on a left swipe changes a label's archive value with an UNDO
 * action. onCreate and onResume load the list and build ArchiveLableAdapter, whose lables field is
 * the list on screen: searchNotes swaps in a filtered copy, while the swipe and drag code change
 * that list in place. Tapping a row opens AllNoteActivity with the label's id. checkElement
 * decides between the list and the empty placeholder from the adapter's list, so it runs after
 * changes that can empty or refill it.
 */
package com.quavavio.dailynotesforandroid.NoteActivity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.Locale;

public class ArchiveLableActivity extends AppCompatActivity
{
    /**
     * Full list of labels; a search builds a new filtered list from it without changing it, while
     * a swipe removes from it directly.
     */
    List<ModelLables> archiveLableList;
    List<ModelNotes> archiveNoteList;
    /**
     * Static, so every instance of this activity shares it; each onCreate replaces it with one
     * built on the newest activity, and the adapter, swipe callback and onResume all read the
     * field as it stands.
     */
    static HandlerForNotes handlerForNotes;
    RecyclerView recyclerForArchive;
    ArchiveLableAdapter archiveAd;
    EditText editArchiveSearch;
    RelativeLayout reNoLable;
    ImageView imgBackk;
    /**
     * Collects each label swiped away while this activity lives; UNDO takes that label back out.
     */
    ArrayList archivList = new ArrayList();
    /**
     * One Paint reused for every swipe frame; its color is set again before each rectangle is
     * drawn.
     */
    private Paint paint = new Paint();
    /**
     * Null until searchNotes runs with non-blank text, then holds that text lowercased, and null
     * again once the box is emptied. Rows are highlighted only while it is non-blank.
     */
    String searchingtext = null;
    /** Runs the search on the main thread; each new query drops the one still waiting. */
    Handler searchHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive_lable);

        archiveLableList = new ArrayList<>();
        archiveNoteList = new ArrayList<>();
        editArchiveSearch = findViewById(R.id.inputSearch);
        recyclerForArchive = findViewById(R.id.recyclerfornotes);
        reNoLable = findViewById(R.id.reNoLable);
        imgBackk = findViewById(R.id.imgBackk);

        // Built before the two queries below and before any row can be tapped, since the click
        // listener reads it.
        handlerForNotes = new HandlerForNotes(this);
        archiveLableList = handlerForNotes.getArchiveDisplayLables();
        archiveNoteList = handlerForNotes.getAllNotes();

        // One vertical column, so the staggered grid acts as a plain vertical list.
        recyclerForArchive.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        archiveAd = new ArchiveLableAdapter(this, archiveLableList);
        recyclerForArchive.setAdapter(archiveAd);

        // Called after setAdapter because it reads archiveAd.lables; an empty query result shows
        // reNoLable instead of the list.
        checkElement();
        enableSwipe();

        imgBackk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        editArchiveSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // With no labels loaded the search is skipped, but the empty-text branch below
                // still runs.
                if (archiveLableList.size() != 0)
                {
                    searchNotes(s.toString());
                }

                // Empty text points the adapter back at the full list straight away and drops the
                // highlight. The refresh that searchNotes posts about 50 ms later then redraws with
                // that full list.
                if ((s.toString()).equals(null) || (s.toString()).isEmpty())
                {
                    archiveAd.lables = archiveLableList;
                    searchingtext = null;
                }
            }
        });
    }

    /**
     * Runs each time the activity comes to the front, including right after onCreate, so labels
     * changed elsewhere reappear with their current values. The new adapter starts from the full
     * list, so any filter is dropped while the search box keeps its text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        archiveLableList = new ArrayList<>();
        archiveLableList = handlerForNotes.getArchiveDisplayLables();
        archiveAd = new ArchiveLableAdapter(this, archiveLableList);
        recyclerForArchive.setAdapter(archiveAd);
        checkElement();
    }

    /**
     * Binds ModelLables to lable_ad_layout rows. Its lables field is package-visible so the
     * activity can point it at a filtered list and then call notifyDataSetChanged.
     */
    public class ArchiveLableAdapter extends RecyclerView.Adapter<ArchiveLableAdapter.LableViewHolder>
    {
        ArchiveLableActivity archiveLableActivity;
        List<ModelLables> lables;

        public ArchiveLableAdapter(ArchiveLableActivity archiveLableActivity, List<ModelLables> lables) {
            this.archiveLableActivity = archiveLableActivity;
            this.lables = lables;
        }

        /**
         * Removes from the adapter's list only; the swipe code removes the label from
         * archiveLableList itself. The range notify rebinds the rows from position onward with
         * their new positions.
         */
        public void removeItem(int position)
        {
            lables.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position,lables.size());
        }
        /**
         * List.add throws IndexOutOfBoundsException when position is greater than the list's
         * current size, so the list must not have shrunk below that since the swipe.
         */
        public void restoreItem(ModelLables item,int position)
        {
            lables.add(position,item);
            notifyItemInserted(position);
            notifyItemRangeChanged(position,lables.size());
        }

        @NonNull
        @Override
        public LableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
        {
            View view = LayoutInflater.from(archiveLableActivity).inflate(R.layout.lable_ad_layout, viewGroup, false);
            return new LableViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ArchiveLableAdapter.LableViewHolder lableViewHolder, int i) {
            lableViewHolder.txtLableName.setText(lables.get(i).getLables());
            // The count is shown as stored; String concatenation turns a null count into the text
            // null.
            lableViewHolder.txtNumOfNote.setText("No. Of  Notes : " + lables.get(i).getNoofnotes());
            // setText just above has already cleared any earlier span, so a recycled row is
            // highlighted only when the current search matches it.
            if(checkStringNullOrNot(searchingtext) == true)
            {
                setHighLightedText(lableViewHolder.txtLableName,searchingtext);
            }

            lableViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Reads the adapter's own list, which is the filtered list while a search is
                    // active, at the row's current place: a drag moves rows without binding them
                    // again.
                    ModelLables ml = lables.get(lableViewHolder.getAdapterPosition());
                    // The id passed on comes from HandlerForNotes.getLableId, which is given the
                    // whole label object.
                    int idd = handlerForNotes.getLableId(ml);
                    Intent intent = new Intent(archiveLableActivity,AllNoteActivity.class);
                    intent.putExtra("idd",idd);
                    intent.putExtra("forarchiv",2);
                    archiveLableActivity.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return lables.size();
        }

        public class LableViewHolder extends RecyclerView.ViewHolder
        {
            TextView txtLableName, txtNumOfNote;
            ImageView imgDetails;

            public LableViewHolder(@NonNull View itemView) {
                super(itemView);
                imgDetails = itemView.findViewById(R.id.imgDetails);
                txtLableName = itemView.findViewById(R.id.txtLableName);
                txtNumOfNote = itemView.findViewById(R.id.txtNumOfNote);
            }
        }
    }

    /**
     * Attaches an ItemTouchHelper that lets rows be dragged in all four directions and swiped only
     * to the left.
     */
    private void enableSwipe()
    {
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT)
        {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Swaps in the adapter's own list, the filtered one while a search is active.
                Collections.swap(archiveAd.lables, fromPosition, toPosition);
                recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
                // false only makes ItemTouchHelper skip its onMoved callback; the swap and notify
                // above have already moved the row, and the new order is not written to the
                // database here.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction)
            {
                int position = viewHolder.getAdapterPosition();
                if(direction == ItemTouchHelper.LEFT)
                {
                    final ModelLables lab=archiveAd.lables.get(position);
                    // During a search the row leaves the full list too, so clearing the search
                    // does not bring it back; UNDO puts it back at its place there.
                    final int shown=archiveLableList.indexOf(lab);
                    archiveAd.removeItem(position);
                    archiveLableList.remove(lab);
                    archivList.add(lab);
                    // Stores the flag as the String "1" and saves it through updateLable before
                    // the snackbar reports the un-archive.
                    lab.setArchive(String.valueOf(1));
                    handlerForNotes.updateLable(lab);
                    checkElement();
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), "Un-archive Successfully", Snackbar.LENGTH_SHORT);
                    snackbar.setAction("UNDO", new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            // Uses the position captured at swipe time, so the label goes back to
                            // its old row in the list on screen.
                            archiveAd.restoreItem(lab,position);
                            // With no search active the adapter's list is archiveLableList itself,
                            // so restoreItem has already put the label back there; this check
                            // keeps a second copy out.
                            if (!archiveLableList.contains(lab))
                            {
                                archiveLableList.add(shown,lab);
                            }
                            archivList.remove(lab);
                            // Sets the flag to the String "2" and saves it again through
                            // updateLable.
                            lab.setArchive(String.valueOf(2));
                            handlerForNotes.updateLable(lab);
                            checkElement();
                        }
                    });
                    snackbar.setActionTextColor(Color.YELLOW);
                    snackbar.show();
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
            {
                // Draws only while swiping, not while dragging; the background spans from the
                // row's edge to the finger offset dX, and super then moves the row itself.
                if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
                {
                    View itemView = viewHolder.itemView;
                    float height=(float)itemView.getBottom() - itemView.getTop();
                    // The icon box is a square one third of the row height, inset by that much
                    // from the edge, top and bottom; a 150 px row gives a 50 px icon starting 50
                    // px in.
                    float width=height/3;
                    if(dX > 0)
                    {
                        paint.setColor(Color.parseColor("#ffa201"));
                        RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                        c.drawRect(background, paint);
                        Drawable drawable = getResources().getDrawable(R.drawable.unarchive);
                        Bitmap icon=drawableToBitmap(drawable);
                        RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, paint);
                    }
                    else
                    {
                        paint.setColor(Color.parseColor("#ffa201"));

                        // dX is negative here, so right + dX lies left of the right edge and the
                        // rectangle covers only the strip the row has uncovered.
                        RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                        c.drawRect(background,paint);
                        Drawable drawable = getResources().getDrawable(R.drawable.unarchive);
                        Bitmap icon=drawableToBitmap(drawable);
                        RectF icon_dest = new RectF((float) itemView.getRight() - 2*width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, paint);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
            @Override
            public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
                // The row must travel 70 percent of its width before the swipe counts and onSwiped
                // runs; a shorter swipe springs back.
                return 0.7f;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerForArchive);
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable; otherwise draws it into a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap (Drawable drawable)
    {
        if (drawable instanceof BitmapDrawable)
        {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Bitmap.createBitmap throws for a width or height of zero or less, and getIntrinsicWidth
        // and getIntrinsicHeight return -1 for a drawable with no intrinsic size, so such a
        // drawable cannot pass this path.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void searchNotes(final String text)
    {
        // Filtering runs on the main thread after 50 ms, where the adapter reads its list; a
        // search still waiting is dropped first, so an older query cannot come back after a newer
        // one. The adapter refresh and visibility change follow in a message of their own.
        searchHandler.removeCallbacksAndMessages(null);
        searchHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Blank or whitespace-only text filters nothing: the full list, without highlight.
                if (text.trim().isEmpty())
                {
                    archiveAd.lables = archiveLableList;
                    searchingtext = null;
                }
                else
                {
                    // Stored lowercased so onBindViewHolder can pass it to setHighLightedText for
                    // every row bound after this.
                    searchingtext=text.toLowerCase();
                    List<ModelLables> filteredLables = new ArrayList<>();
                    for (ModelLables lable : archiveLableList)
                    {
                        // Case-insensitive substring match on the label text: "wo" matches both
                        // "Work" and "Homework"; a label whose text is null throws
                        // NullPointerException here.
                        if (lable.getLables().toLowerCase().contains(text.toLowerCase()))
                        {
                            filteredLables.add(lable);
                        }
                    }
                    archiveAd.lables = filteredLables;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                        archiveAd.notifyDataSetChanged();
                        checkElement();
                    }
                });
            }
        },50);
    }

    /**
     * Colors the first case-insensitive match of textToHighlight red, or puts back the text
     * without spans when nothing matches.
     */
    public void setHighLightedText(final TextView tv, final String textToHighlight)
    {
        String tvt = tv.getText().toString();
        int ofe = tvt.toLowerCase(Locale.US).indexOf(textToHighlight.toLowerCase(Locale.US));
        // ofe is where the match starts and ofs where it ends: for "Homework" and "wor", ofe is 4
        // and ofs 7, so only "wor" turns red. ofs is computed before the -1 check but used only
        // when a match exists.
        int ofs = textToHighlight.length()+ofe;
        if (ofe != -1)
        {
            Spannable spannable = new SpannableString(tvt);
            // One empty state set matches every state, so the text is red whatever the view's
            // state.
            ColorStateList fcs = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.RED});
            // A null family, size -1 and null link color leave those to the TextView; the span
            // applies the red color with a normal style.
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.NORMAL, -1, fcs, null);
            spannable.setSpan(highlightSpan, ofe, ofs, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannable);
        }
        else
        {
            // Setting the plain String drops any span a recycled row still carried from an earlier
            // search.
            tv.setText(tvt);
        }
    }

    /**
     * true only for a non-null string holding a non-whitespace character; null, "" and "  " all
     * give false.
     */
    public Boolean checkStringNullOrNot(String str)
    {
        Boolean notBlank = false;
        if (str != null && !str.trim().isEmpty())
        {
            notBlank = true;
        }
        return notBlank;
    }

    /**
     * Reads the adapter's current list, so a search that matches nothing shows reNoLable even
     * while archiveLableList still holds labels.
     */
    public void checkElement()
    {
        if (archiveAd.lables.isEmpty()==true)
        {
            recyclerForArchive.setVisibility(View.GONE);
            reNoLable.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerForArchive.setVisibility(View.VISIBLE);
            reNoLable.setVisibility(View.GONE);
        }
    }
}
