package z.l.c;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null checks that the Java sources call, as Kotlin's Intrinsics does them.
 */
public final class f
{
    private f()
    {
    }

    /**
     * Null-safe equals: two nulls are equal, and a null never equals a value.
     */
    public static boolean a(Object first, Object second)
    {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Throws when an expression that must not be null is null.
     */
    public static void b(Object value, String expression)
    {
        if (value == null)
        {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static void d()
    {
        throw new NullPointerException();
    }

    /**
     * Throws for a parameter that was declared non-null and received null.
     */
    public static void e(String parameterName)
    {
        throw new IllegalArgumentException("Parameter specified as non-null is null: " + parameterName);
    }

    /**
     * Throws for a lateinit property that was read before it was set.
     */
    public static void f(String propertyName)
    {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
