/*
 * Holds one shared instance, in field a, of this d.b implementation for Object.
 */
package a0.a;

import z.j.d;

public final class a implements d.b<Object>
{
    public final static a a = new a();
}
