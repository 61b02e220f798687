/*
 * Checks two binder helpers against hand-built Parcels. In the first test, a proxy talks to an
 * in-process Binder that records each transaction code and argument and answers with a boolean or
 * an exception. In the second, a receiver with an overridden result method is parcelled and
 * recreated through CREATOR. Hand-written transactions are then sent to the copy, and the test
 * checks that each code and bundle reach the override.
 */
package v.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BinderClassesTest
{
    /**
     * Every transaction sent to Service must start with this token, or enforceInterface throws
     * SecurityException.
     */
    private static final String SERVICE = "android.support.customtabs.ICustomTabsService";

    /** A service that records each call and answers with a boolean, or with an exception. */
    private static class Service extends Binder
    {
        int code;
        long value;
        IBinder callback;
        RuntimeException failure;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        {
            this.code = code;
            data.enforceInterface(SERVICE);
            // Arguments are read after the token in the order they were written: code 2 carries a
            // long and code 3 a strong binder.
            if (code == 2) value = data.readLong();
            if (code == 3) callback = data.readStrongBinder();
            // When failure is set, the reply carries the exception instead of a result, and the
            // reading side is expected to rethrow it with its message.
            if (failure != null)
            {
                reply.writeException(failure);
                return true;
            }
            reply.writeNoException();
            // Code 2 answers 1 and every other code answers 0, which the boolean calls read as
            // true and false.
            reply.writeInt(code == 2 ? 1 : 0);
            return true;
        }
    }

    @Test
    public void theProxySendsCodesTokenAndValuesAndReadsTheAnswer() throws RemoteException
    {
        Service service = new Service();
        v.a.a.b.a.a_2 proxy = new v.a.a.b.a.a_2(service);
        assertTrue(proxy.k5(42L));
        assertEquals(2, service.code);
        assertEquals(42L, service.value);

        v.a.a.a.a_2 callback = new v.a.a.a.a_2()
        {
        };
        assertEquals(false, proxy.y1(callback));
        assertEquals(3, service.code);
        assertSame(callback, service.callback);

        service.failure = new IllegalStateException("busy");
        try
        {
            proxy.k5(1L);
            fail();
        }
        catch (IllegalStateException e)
        {
            assertEquals("busy", e.getMessage());
        }
    }

    @Test
    public void aParcelledResultReceiverHandsResultsToTheOriginal() throws RemoteException
    {
        List<Object> results = new ArrayList<>();
        Parcel empty = Parcel.obtain();
        v.a.b.b.b receiver = new v.a.b.b.b(empty)
        {
            @Override
            public void a(int code, Bundle bundle)
            {
                results.add(code);
                results.add(bundle == null ? null : bundle.getString("card"));
            }
        };
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        // Writing leaves the data position at the end, so the parcel is rewound before CREATOR
        // reads it back.
        parcel.setDataPosition(0);
        v.a.b.b.b copy = v.a.b.b.b.CREATOR.createFromParcel(parcel);

        Bundle bundle = new Bundle();
        bundle.putString("card", "Kuriboh");
        send(copy, 7, bundle);
        send(copy, 8, null);
        assertEquals(7, results.get(0));
        assertEquals("Kuriboh", results.get(1));
        assertEquals(8, results.get(2));
        assertNull(results.get(3));
    }

    /**
     * Writes the transaction by hand: the token, the result code, then 0 for no bundle, or 1
     * followed by the bundle. It is sent as transaction 1 with no reply parcel.
     */
    private static void send(v.a.b.b.b receiver, int code, Bundle bundle) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
        data.writeInt(code);
        data.writeInt(bundle == null ? 0 : 1);
        if (bundle != null) bundle.writeToParcel(data, 0);
        receiver.c.asBinder().transact(1, data, null, 0);
    }
}
