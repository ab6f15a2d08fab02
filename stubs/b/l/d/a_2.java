/*
 * Opens a platform transaction in its constructor instead of keeping the library's own operation
 * list.
 */
package b.l.d;

/** Stand-in for the support library's back stack record: a transaction begun on a manager. */
public class a_2 extends z {
    public a_2(r manager) {
        super(manager.manager.beginTransaction());
    }
}
