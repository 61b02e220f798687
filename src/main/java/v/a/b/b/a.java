/*
 * Receives results over binder. The stub attaches itself under the result receiver descriptor and
 * unpacks incoming result transactions, while the proxy only wraps a remote binder. Results that
 * arrive are handed to the stub's enclosing b receiver.
 */
package v.a.b.b;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public interface a extends IInterface {

    public static abstract class a_2 extends Binder implements a {

        public static final int c = 0;

        // Client-side proxy wrapping a remote binder
        public static class a_3 implements a {

            public IBinder c;

            public a_3(IBinder iBinder) {
                this.c = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.c;
            }
        }

        public a_2() {
            // Attaching makes queryLocalInterface return this stub in its own process, which lets
            // b's parcel constructor use it directly instead of wrapping it in a proxy.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        // Code 1 delivers a result; 1598968902 is the interface descriptor query
        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i == 1598968902) {
                    parcel2.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                }
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel.enforceInterface("android.support.v4.os.IResultReceiver");
            // Reads the result code, then an int flag: nonzero means a Bundle follows, and zero
            // means the result carries a null Bundle.
            int readInt = parcel.readInt();
            Bundle bundle;
            if (parcel.readInt() != 0) {
                bundle = Bundle.CREATOR.createFromParcel(parcel);
            } else {
                bundle = null;
            }
            // Assumes every concrete stub is b.b_2; any other subclass throws ClassCastException
            // here.
            b.b_2 localReceiver = (b.b_2) this;
            Objects.requireNonNull(localReceiver.outer);
            localReceiver.outer.a(readInt, bundle);
            return true;
        }
    }
}
