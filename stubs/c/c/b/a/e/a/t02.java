package c.c.b.a.e.a;

/** Stand-in for a play-services value type that Strings puts in a map. */
public class t02 {
}
