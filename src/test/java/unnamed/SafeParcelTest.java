/*
 * Checks that Parcelable classes come back intact after being written to an Android Parcel and
 * read again under Robolectric. It also checks that ServiceProxy sends a transaction to a Binder
 * and throws the exception written into the reply. roundTrip writes the object, rewinds, reads it
 * with the class's CREATOR, and requires that reading stop exactly where writing ended.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric provides working Parcel and Binder classes, so these run on the plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {
    static <T> T roundTrip(Parcelable written, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        // The end position is saved before rewinding. A reader that stops anywhere else has
        // skipped or over-read fields.
        int end = parcel.dataPosition();
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals("the reader stops after the object", end, parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    @Test
    public void resultFieldsReadBack() {
        ParcelableResult result = new ParcelableResult();
        result.stringValueA = "a";
        result.intValue = 7;
        result.booleanValue = true;
        result.stringValueD = "d";
        result.stringValueI = "i";
        ParcelableResult read = roundTrip(result, ParcelableResult.CREATOR);
        assertEquals("a", read.stringValueA);
        assertEquals(7, read.intValue);
        assertTrue(read.booleanValue);
        assertEquals("d", read.stringValueD);
        assertEquals("i", read.stringValueI);
        assertNull("a null string writes no field", read.stringValueE);
    }

    @Test
    public void tagKeepsItsConstructorOrder() {
        // The constructor takes key, versionMajor, versionMinor and value in that order, and each
        // must come back in its own field.
        ParcelTag read = roundTrip(new ParcelTag("key", 3, 4, "value"), ParcelTag.CREATOR);
        assertEquals("key", read.key);
        assertEquals("value", read.value);
        assertEquals(3, read.versionMajor);
        assertEquals(4, read.versionMinor);
    }

    @Test
    public void payloadNestsItsItems() {
        ResultPayload payload = new ResultPayload();
        payload.sessionId = "s1";
        payload.label = "label";
        payload.primaryItem = new PayloadItem();
        payload.primaryItem.value = "first";
        payload.tertiaryItem = new PayloadEntry();
        payload.tertiaryItem.value = "third";
        ResultPayload read = roundTrip(payload, ResultPayload.CREATOR);
        assertEquals("s1", read.sessionId);
        assertEquals("label", read.label);
        assertEquals("first", read.primaryItem.value);
        // An item that was never set comes back null.
        assertNull(read.secondaryItem);
        assertEquals("third", read.tertiaryItem.value);
        // The third item comes back as a PayloadEntry, the same class that was written.
        assertEquals(PayloadEntry.class, read.tertiaryItem.getClass());
    }

    static final class EchoBinder extends Binder {
        int code;
        String received;
        RuntimeException answer;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            received = data.readString();
            if (answer != null) {
                reply.writeException(answer);
            } else {
                reply.writeNoException();
            }
            return true;
        }
    }

    @Test
    public void proxyTransactsAndRethrowsTheReplyException() {
        EchoBinder binder = new EchoBinder();
        ServiceProxy proxy = new ServiceProxy(binder);
        Parcel data = Parcel.obtain();
        data.writeString("hello");
        // Rewound so the binder reads "hello" from the start.
        data.setDataPosition(0);
        proxy.transactAndRecycle(data, 5);
        assertEquals(5, binder.code);
        assertEquals("hello", binder.received);

        binder.answer = new IllegalStateException("refused");
        Parcel again = Parcel.obtain();
        again.writeString("x");
        again.setDataPosition(0);
        try {
            // The exception the binder wrote into the reply comes back from the proxy with the
            // same type and message.
            proxy.transactAndRecycle(again, 6);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("refused", e.getMessage());
        }
    }
}
