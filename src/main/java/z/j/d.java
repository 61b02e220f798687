package z.j;

/**
 * Holds the key type that a0.a.a implements.
 */
public interface d
{
    interface b<E>
    {
    }
}
