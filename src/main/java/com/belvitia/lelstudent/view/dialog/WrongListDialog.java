/*
 * A book picker. The dialog owns a BookAdapter built from the given list and hands it out through
 * getAdapter, so after confirm the caller reads the choice from the adapter's selection methods. A
 * row tap sets the adapter's selectIndex and rebinds all rows. The confirm view dismisses the
 * dialog and then calls the listener, which finds no selection if no row was tapped. The adapter
 * keeps a reference to the caller's list, so changes to that list show up in the rows.
 */
package com.belvitia.lelstudent.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.TopicBookInfo;

import java.util.List;

/**
 * Book chooser of the wrong-question list: tapping a row selects it, "confirm" closes the dialog
 * and tells the listener, which reads the choice from getAdapter().
 */
public class WrongListDialog extends Dialog {

    public interface WrongListListener {
        void confirmListener();
    }

    private final String title;
    private final WrongListListener listener;
    /**
     * The adapter is built in the constructor rather than in onCreate, so getAdapter works before
     * show and the selection stays with the dialog instance.
     */
    private final BookAdapter adapter;

    public WrongListDialog(Context context, String title, List<TopicBookInfo> books, WrongListListener listener) {
        super(context, R.style.dialog);
        this.title = title;
        this.listener = listener;
        this.adapter = new BookAdapter(books);
    }

    public BookAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wrong_list);
        ((TextView) findViewById(R.id.tvWrongListTitle)).setText(title);
        RecyclerView rv = findViewById(R.id.rvWrongListBooks);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        // The dialog is dismissed before the listener runs; the selection lives in the adapter, so
        // getAdapter().getSelectSingle() inside the listener still returns the chosen book.
        findViewById(R.id.tvWrongListConfirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.confirmListener();
        });
    }

    /** Single-choice list of book names; selectIndex -1 means none. */
    public static class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<TopicBookInfo> books;
        /**
         * Stays -1 until a row is tapped; any value outside 0 to size-1 makes getSelectSingle
         * return null.
         */
        private int selectIndex = -1;

        BookAdapter(List<TopicBookInfo> books) {
            this.books = books;
        }

        public int getSelectIndex() {
            return selectIndex;
        }

        public TopicBookInfo getSelectSingle() {
            // The bounds check means -1, or an index beyond a list that has since shrunk, gives
            // null instead of throwing.
            return selectIndex >= 0 && selectIndex < books.size() ? books.get(selectIndex) : null;
        }

        /**
         * The index is stored without a bounds check. notifyDataSetChanged rebinds every row, so
         * the old choice loses its highlight colour and the new one gains it.
         */
        public void clickTag(int index) {
            selectIndex = index;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // Rows are built in code and are 44 dp tall; at density 3 that is 132 px, with the
            // product truncated to an int.
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (44 * parent.getResources().getDisplayMetrics().density)));
            tv.setGravity(Gravity.CENTER);
            // The single-argument setTextSize takes sp.
            tv.setTextSize(16);
            return new RecyclerView.ViewHolder(tv) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView tv = (TextView) holder.itemView;
            tv.setText(books.get(position).getBookName());
            // Colour is set on every bind, so a recycled row never keeps the highlight from an
            // earlier position.
            tv.setTextColor(position == selectIndex ? Color.parseColor("#2CB34A") : Color.parseColor("#333333"));
            // The position is read when the click happens, not when the row was bound, so a moved
            // row selects its current index. During a layout change it can be -1 (NO_POSITION),
            // which clears the selection.
            tv.setOnClickListener(v -> clickTag(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
