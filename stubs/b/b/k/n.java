/*
 * p only stores the mode; unlike the library, running activities are not recreated, and only those
 * attached later pick it up.
 */
package b.b.k;

/**
 * Stand-in for the support library's night-mode switch (AppCompatDelegate): keeps the default
 * night mode that every {@link l} applies when it is attached.
 */
public class n {
    /** -1 follows the system, 1 is light, 2 is dark. */
    public static int mode = -1;

    public static void p(int nightMode) {
        mode = nightMode;
    }
}
