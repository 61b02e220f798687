/*
 * Defines a two-method binder interface and a client proxy that turns each call into a synchronous
 * transaction on a remote binder. Each proxy method writes the custom tabs service interface token
 * and its argument into a request parcel and sends it under a fixed transaction code. It then
 * rethrows any remote exception and reads a nonzero int as true.
 */
package v.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface b extends IInterface {
    boolean y1(v.a.a.a customTabsCallback) throws RemoteException;

    boolean k5(long j) throws RemoteException;

    public static abstract class a extends Binder implements b {
        public static final int c = 0;

        // Client-side proxy that forwards calls to the remote service
        public static class a_2 implements b {

            /**
             * The remote binder every call is sent through; asBinder hands out this same object.
             */
            public IBinder c;

            public a_2(IBinder iBinder) {
                this.c = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.c;
            }

            @Override
            public boolean k5(long j) throws RemoteException {
                boolean z;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    obtain.writeLong(j);
                    // Code 2 selects this method on the remote side; flag 0 makes the call block
                    // until the reply parcel is filled.
                    this.c.transact(2, obtain, obtain2, 0);
                    // Must come before readInt, so a remote failure surfaces as an exception
                    // instead of a misread result.
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean y1(v.a.a.a customTabsCallback) throws RemoteException {
                boolean z;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback must be of the v.a.a.a.a_2 type, or this cast throws
                    // ClassCastException before the transaction is sent.
                    obtain.writeStrongBinder((v.a.a.a.a_2) customTabsCallback);
                    this.c.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
