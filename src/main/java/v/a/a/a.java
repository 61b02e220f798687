package v.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback handed to b.y1; its Binder form a_2 is what y1 writes into the parcel.
 */
public interface a extends IInterface
{
    public static abstract class a_2 extends Binder implements a
    {
        @Override
        public IBinder asBinder()
        {
            return this;
        }
    }
}
