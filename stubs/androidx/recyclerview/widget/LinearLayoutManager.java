/*
 * Keeps only the orientation and reverse flag it is given; unlike the library's class it takes no
 * context.
 */
package androidx.recyclerview.widget;

/** Stand-in for the support library's LinearLayoutManager: the list's orientation and order. */
public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    public final int orientation;
    public final boolean reverse;

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverse = reverseLayout;
    }
}
