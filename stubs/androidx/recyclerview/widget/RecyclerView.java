/*
 * Lays out every row at once in a vertical LinearLayout inside a ScrollView, unlike the library's
 * RecyclerView, which is a ViewGroup that creates only the rows in view and recycles holders.
 * setLayoutManager and setAdapter store their argument and call rebuild, which drops every row and
 * then, for each position from 0 to the adapter's count, asks for a view type, a new holder and a
 * bind. The adapter's observable h points back at the list so that h.b() can rebuild it.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the support library's RecyclerView: a scrolling list that creates and binds a
 * holder per item, and builds its rows again when its adapter is set or reports a change.
 */
public class RecyclerView extends ScrollView {
    public final LinearLayout list;
    public g adapter;
    public LinearLayoutManager layout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        layout = layoutManager;
        list.setOrientation(layoutManager.orientation);
        rebuild();
    }

    public void setAdapter(g newAdapter) {
        adapter = newAdapter;
        // The observable keeps one list, so an adapter set on two lists updates only the last; the
        // library lets many lists observe one adapter.
        adapter.a.view = this;
        rebuild();
    }

    void rebuild() {
        list.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int position = 0; position < adapter.a(); position++) {
            d0 holder = adapter.e(this, adapter.c(position));
            holder.position = position;
            adapter.d(holder, position);
            list.addView(holder.itemView, layout != null && layout.reverse ? 0 : -1);
        }
    }

    public String exceptionLabel() {
        return " " + super.toString() + ", adapter:" + adapter + ", layout:" + layout + ", context:" + getContext();
    }

    /** The adapter. */
    public abstract static class g {
        public final h a = new h();

        /** Item count. */
        public abstract int a();

        /** View type of a position. */
        public int c(int position) {
            return 0;
        }

        /** Binds a holder. */
        public abstract void d(d0 holder, int position);

        /** Creates a holder. */
        public abstract d0 e(ViewGroup parent, int viewType);
    }

    /** The holder of one row. */
    public abstract static class d0 {
        public final View itemView;
        int position = -1;

        public d0(View itemView) {
            this.itemView = itemView;
        }

        /** The adapter position. */
        public final int f() {
            return position;
        }
    }

    /** The adapter's observable. */
    public static class h {
        RecyclerView view;

        /** The data changed: the list is built again. */
        public void b() {
            // Rebuilds at once and in full, where the library only marks its items changed and
            // waits for the next layout.
            if (view != null) {
                view.rebuild();
            }
        }
    }
}
