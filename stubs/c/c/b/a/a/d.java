/*
 * The built request carries nothing, and the builder takes no settings.
 */
package c.c.b.a.a;

/** Stand-in for the ad service's request and its builder. The ad service is not rebuilt. */
public class d {
    public static class a_2 {
        /** Builds the request. */
        public d a() {
            return new d();
        }
    }
}
