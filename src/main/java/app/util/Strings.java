/*
 * Small static helpers that build strings, log, or hand values on to other classes. Most
 * concatenate with StringBuilder or +, where a capacity argument only presizes the builder and a
 * null part appears as the text null. The rest pass values to j.P2 or j.i1, append a parser
 * position or a RecyclerView exception label, log a fragment at debug level, or read a binder from
 * a parcel.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.c.b.a.b.j.j;
import c.c.b.a.e.a.t02;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class Strings {
    public static int lengthOffset(String separator, int offset) {
        // String.valueOf turns null into the text null, so a null separator counts as 4;
        // lengthOffset(", ", 3) gives 5.
        return String.valueOf(separator).length() + offset;
    }

    /**
     * Passes message and throwable to j.P2, then returns a new RemoteException built without
     * either of them.
     */
    public static RemoteException newRemoteException(String message, Throwable throwable) {
        j.P2(message, throwable);
        return new RemoteException();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder firstPart, String secondPart) {
        firstPart.append(parser.getPositionDescription());
        firstPart.append(secondPart);
        return firstPart.toString();
    }

    public static StringBuilder joinFour(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newBuilder(String first) {
        return new StringBuilder().append(first);
    }

    /**
     * Each of first and second goes to j.i1 with its message before value is stored under key;
     * second itself is not what gets stored.
     */
    public static void putChecked(String first, String firstMessage, t02 second, String secondMessage, LinkedHashMap map, String key, t02 value) {
        j.i1(first, firstMessage);
        j.i1(second, secondMessage);
        map.put(key, value);
    }

    public static void logFragment(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

    /**
     * Recycles the parcel after reading it, so the caller must not use it again.
     */
    public static c.c.b.a.c.a_2 readInterface(Parcel parcel) {
        c.c.b.a.c.a_2 iface = c.c.b.a.c.a_2.a_3.R0(parcel.readStrongBinder());
        parcel.recycle();
        return iface;
    }

    /**
     * For example, joinIntString(8, "page ", 3) gives page 3; the capacity only sizes the builder.
     */
    public static String joinIntString(int capacity, String prefix, int number) {
        return new StringBuilder(capacity).append(prefix).append(number).toString();
    }

    public static String joinIntStringInt(int capacity, String prefix, int number1, String infix, int number2) {
        return new StringBuilder(capacity).append(prefix).append(number1).append(infix).append(number2).toString();
    }

    public static String joinStrings(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.exceptionLabel());
        return builder.toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }
}
