/*
 * Checks the small helpers of app.util.Strings under Robolectric, so the platform classes they
 * touch (Log, Parcel, Binder, the XML pull parser) run as Robolectric shadows next to the stub
 * classes. Each test calls a helper with fixed inputs and compares the resulting text, log entry,
 * map or interface with values worked out by hand. Log output is read back through ShadowLog,
 * which keeps what the test logged.
 */
package com.telralin.mathsdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Xml;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Strings;

import c.c.b.a.e.a.t02;

import java.io.StringReader;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class StringsTest {

    @Test
    public void helpersJoinTheirParts() throws Exception {
        assertEquals(12, Strings.lengthOffset(", ", 10));
        // A null string counts as the four characters of "null": 10 + 4 = 14, where ", " gives 10
        // + 2 = 12.
        assertEquals(14, Strings.lengthOffset(null, 10));
        // The leading int never shows in the text; only the strings, and any ints after them, are
        // joined in order.
        assertEquals("abcd", Strings.joinFour(2, "a", "b", "c", "d").toString());
        assertEquals("x", Strings.newBuilder("x").toString());
        assertEquals("n=7", Strings.joinIntString(4, "n=", 7));
        assertEquals("1 of 3", Strings.joinIntStringInt(4, "", 1, " of ", 3));
        assertEquals("abc", Strings.joinStrings(1, "a", "b", "c"));
        assertEquals("ab", Strings.concat("a", "b"));
        assertEquals("abc", Strings.concatThree("a", "b", "c"));

        RemoteException remote = Strings.newRemoteException("lost", new IllegalStateException("cause"));
        // The exception itself carries no message; the text and the cause go to the log, so the
        // newest log entry is checked.
        assertNull(remote.getMessage());
        ShadowLog.LogItem logged = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals("lost", logged.msg);
        assertEquals("cause", logged.throwable.getMessage());

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a>\n<b/></a>"));
        parser.next();
        parser.next();
        assertTrue(Strings.appendParserPosition(parser, new StringBuilder("at "), "!").matches("at .*2.*!"));

        Fragment fragment = new Fragment();
        assertEquals("[" + fragment + "]", Strings.concatFragment("[", fragment, "]"));
        // A null fragment prints as "null", as plain string concatenation would.
        assertEquals("[null]", Strings.concatFragment("[", null, "]"));
        StringBuilder log = new StringBuilder("shown ");
        Strings.logFragment(log, fragment, "Frag");
        // The builder's text with the fragment appended is logged under the given tag.
        assertEquals("shown " + fragment, ShadowLog.getLogsForTag("Frag").get(0).msg);

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication(), null);
        assertEquals("label:" + list.exceptionLabel(), Strings.appendExceptionLabel(list, new StringBuilder("label:")));
        // A list with no adapter set shows adapter:null in its label.
        assertTrue(list.exceptionLabel().contains("adapter:null"));
    }

    @Test
    public void putCheckedPutsOnlyWhenBothReferencesAreThere() {
        LinkedHashMap<String, t02> map = new LinkedHashMap<>();
        t02 value = new t02();
        Strings.putChecked("a", "a missing", value, "b missing", map, "key", value);
        assertSame(value, map.get("key"));
        try {
            // The second reference is null, so the check throws with the second message.
            Strings.putChecked("a", "a missing", null, "b missing", map, "other", value);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("b missing", expected.getMessage());
        }
        // Still one entry, so the check runs before anything is put.
        assertEquals(1, map.size());
    }

    @Test
    public void readInterfaceWrapsTheBinderAndRecyclesTheParcel() {
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        // A null binder gives a null interface.
        assertNull(Strings.readInterface(empty));

        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(binder);
        parcel.setDataPosition(0);
        assertSame(binder, Strings.readInterface(parcel).asBinder());
        // A data size of 0 afterwards shows the parcel was emptied, which the test takes as its
        // recycling.
        assertEquals(0, parcel.dataSize());

        // Once the binder carries a local interface under the descriptor, that same object comes
        // back instead of a proxy.
        c.c.b.a.c.a_2 local = () -> binder;
        binder.attachInterface(local, c.c.b.a.c.a_2.DESCRIPTOR);
        Parcel withLocal = Parcel.obtain();
        withLocal.writeStrongBinder(binder);
        withLocal.setDataPosition(0);
        assertSame(local, Strings.readInterface(withLocal));
    }
}
