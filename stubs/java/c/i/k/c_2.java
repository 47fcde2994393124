// Stand-in for a minified object-pool interface (c.i.k.c_2) that a first-commit pool helper calls.
package c.i.k;

/** A pool of reusable instances. */
public interface c_2<T> {

    /** Takes an instance from the pool, or null when it is empty. */
    T b();

    /** Gives an instance back; returns false when the pool is full. */
    boolean a(T instance);
}
