/*
 * Binds dictionary words from a cursor to rows inflated from dictionary_item_layout and starts
 * DetailActivity for a tapped word. Binding and click handling share the adapter's one cursor and
 * move it to the row in question before reading. Column 1 is shown, and columns 0 to 2 are sent as
 * the ID, WORD and DEFINITION extras.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.util.AdHelper;
import app.shared.core.util.AppPrefs;

import com.telralin.mathsdictionary.R;
import com.telralin.mathsdictionary.activities.DetailActivity;

public class DictionaryAdapter extends RecyclerView.g {
    public Context context;
    /**
     * Holds the rows to show; a() gives 0 while it is null.
     */
    public Cursor cursor;

    public class DictionaryHolder extends RecyclerView.d0 {
        public TextView wordText;

        public DictionaryHolder(View view, final Context context) {
            super(view);
            this.wordText = view.findViewById(R.id.wordText);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AdHelper.registerClick();
                    int adapterPosition = f();
                    // The shared cursor is repositioned on every tap because binding leaves it on
                    // whichever row was bound last.
                    DictionaryAdapter.this.cursor.moveToPosition(adapterPosition);
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("ID", DictionaryAdapter.this.cursor.getString(0));
                    intent.putExtra("WORD", DictionaryAdapter.this.cursor.getString(1));
                    intent.putExtra("DEFINITION", DictionaryAdapter.this.cursor.getString(2));
                    context.startActivity(intent);
                }
            });
        }
    }

    public DictionaryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.d0 e(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new DictionaryHolder(LayoutInflater.from(context).inflate(R.layout.dictionary_item_layout, parent, false), context);
    }

    @Override
    public void d(RecyclerView.d0 holder, int position) {
        DictionaryHolder dictionaryHolder = (DictionaryHolder) holder;
        Typeface typeface = AppPrefs.getTypeface(this.context);
        this.cursor.moveToPosition(position);
        // Html.fromHtml turns HTML tags in the word into styled text before it is shown.
        dictionaryHolder.wordText.setText(Html.fromHtml(this.cursor.getString(1)));
        dictionaryHolder.wordText.setTypeface(typeface);
    }

    @Override
    public int a() {
        if (this.cursor == null) {
            return 0;
        }
        return this.cursor.getCount();
    }
}
