// Stand-in for a minified object pool (c.i.k.d_2) that a first-commit pool helper creates.
package c.i.k;

/** A fixed-size pool that keeps released instances and hands them back, last in first out. */
public class d_2<T> implements c_2<T> {

    private final Object[] pool;
    private int size;

    public d_2(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The pool size must be > 0");
        }
        pool = new Object[maxSize];
    }

    @Override
    @SuppressWarnings("unchecked")
    public T b() {
        if (size == 0) {
            return null;
        }
        size--;
        T instance = (T) pool[size];
        pool[size] = null;
        return instance;
    }

    /** Throws IllegalStateException when the instance is already in the pool. */
    @Override
    public boolean a(T instance) {
        for (int i = 0; i < size; i++) {
            if (pool[i] == instance) {
                throw new IllegalStateException("Already in the pool");
            }
        }
        if (size == pool.length) {
            return false;
        }
        pool[size] = instance;
        size++;
        return true;
    }
}
