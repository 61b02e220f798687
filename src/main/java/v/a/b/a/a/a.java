/*
 * Declares a binder interface that adds no methods of its own to IInterface.
 */
package v.a.b.a.a;

import android.os.IInterface;

public interface a extends IInterface {
}
