/*
 * Binds bookmarked words from a cursor to rows inflated from bookmark_item_layout, starts
 * DetailActivity for a tapped row and deletes a bookmark from its button. Binding and every
 * holder's click handlers share the adapter's one cursor, so each handler moves it to its own row
 * before reading. Deleting goes through dbHelper and then replaces the cursor with a fresh query
 * of the bookmark table. a() reports 0 rows while no cursor is set.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.DictionaryDbHelper;

import app.shared.core.util.AdHelper;
import app.shared.core.util.AppPrefs;

import com.telralin.mathsdictionary.R;
import com.telralin.mathsdictionary.activities.DetailActivity;

public class BookmarkAdapter extends RecyclerView.g {
    public Context context;
    /**
     * Columns are read by position: 0 is sent as the id, 1 is shown as the word and 2 is sent as
     * the definition.
     */
    public Cursor cursor;
    public DictionaryDbHelper dbHelper;

    public class BookmarkHolder extends RecyclerView.d0 {
        public TextView title;
        public ImageButton deleteButton;

        public BookmarkHolder(View view, final Context context) {
            super(view);
            // Every new holder builds its own DictionaryDbHelper and stores it in the adapter's
            // shared field, so all delete handlers use the latest one. Building one reruns the
            // helper's version check on the database file.
            BookmarkAdapter.this.dbHelper = new DictionaryDbHelper(context);
            this.title = view.findViewById(R.id.tvWordBookmark);
            this.deleteButton = view.findViewById(R.id.btnDeleteBookmark);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    BookmarkHolder.this.onItemClick(context, view);
                }
            });
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // the cursor may sit on another row after binding, so move it to this item first
                    if (!BookmarkAdapter.this.cursor.moveToPosition(f())) {
                        return;
                    }
                    // Column 0 is the bookmark id that deleteBookmark matches against.
                    String id = BookmarkAdapter.this.cursor.getString(0);
                    BookmarkAdapter.this.dbHelper.deleteBookmark(id);
                    reloadCursor();
                }
            });
        }

        public void onItemClick(Context context, View view) {
            AdHelper.clickCount++;
            int adapterPosition = f();
            // moveToPosition returns false for a position outside the cursor's rows, and the tap
            // then opens nothing.
            if (!BookmarkAdapter.this.cursor.moveToPosition(adapterPosition)) {
                return;
            }
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("ID", BookmarkAdapter.this.cursor.getString(0));
            intent.putExtra("WORD", BookmarkAdapter.this.cursor.getString(1));
            intent.putExtra("DEFINITION", BookmarkAdapter.this.cursor.getString(2));
            context.startActivity(intent);
        }

        public void reloadCursor() {
            // query() puts the table argument right after FROM, so the ORDER BY text is carried
            // along and the newest date comes first. The previous cursor is closed first.
            BookmarkAdapter.this.cursor.close();
            BookmarkAdapter.this.cursor = BookmarkAdapter.this.dbHelper.getReadableDatabase().query("bookmark ORDER BY date DESC", null, null, null, null, null, null);
            BookmarkAdapter.this.a.b();
        }
    }

    public BookmarkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.d0 e(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new BookmarkHolder(LayoutInflater.from(context).inflate(R.layout.bookmark_item_layout, parent, false), context);
    }

    @Override
    public void d(RecyclerView.d0 holder, int position) {
        BookmarkHolder bookmarkHolder = (BookmarkHolder) holder;
        Typeface typeface = AppPrefs.getTypeface(this.context);
        this.cursor.moveToPosition(position);
        // Html.fromHtml renders any HTML tags in the word column as styled text.
        bookmarkHolder.title.setText(Html.fromHtml(this.cursor.getString(1)));
        bookmarkHolder.title.setTypeface(typeface);
    }

    @Override
    public int c(int position) {
        return 0;
    }

    @Override
    public int a() {
        if (this.cursor == null) {
            return 0;
        }
        return this.cursor.getCount();
    }
}
