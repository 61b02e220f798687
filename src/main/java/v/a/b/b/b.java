/*
 * Carries a result receiver through parcels. Writing sends a lazily made local stub whose results
 * reach a(int, Bundle) on this object. Reading it back yields either that same local stub, when it
 * is in the same process, or a proxy to the remote one.
 */
package v.a.b.b;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class b implements Parcelable {

    public static final Parcelable.Creator<b> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new b(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new b[i];
        }
    };
    /**
     * Null when the parcel held no binder; otherwise the local stub or a proxy.
     */
    public a c;

    public class b_2 extends a.a_2 {
        // Enclosing receiver that gets the delivered results
        public b outer = b.this;
    }

    public b(Parcel parcel) {
        a iResultReceiver;
        IBinder readStrongBinder = parcel.readStrongBinder();
        int i = a.a_2.c;
        if (readStrongBinder == null) {
            iResultReceiver = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            // An in-process binder returns the attached stub, so it is used as is; otherwise a
            // proxy wraps the remote binder.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof a)) {
                iResultReceiver = new a.a_2.a_3(readStrongBinder);
            } else {
                iResultReceiver = (a) queryLocalInterface;
            }
        }
        this.c = iResultReceiver;
    }

    @Override
    public int describeContents() {
        // Returns 0 since only a binder is written, with no file descriptors.
        return 0;
    }

    // Called for each delivered result; does nothing by default
    public void a(int i, Bundle bundle) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Synchronizing ensures concurrent writes create only one stub, so every parcel written
        // from this object carries the same binder.
        synchronized (this) {
            if (this.c == null) {
                this.c = new b_2();
            }
            parcel.writeStrongBinder(this.c.asBinder());
            return;
        }
    }
}
