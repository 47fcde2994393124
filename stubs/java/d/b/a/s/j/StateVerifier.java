// Stand-in for the image loader's state holder that the first-commit pool helper
// d.b.a.s.j.FactoryPools marks on acquire and release (the served one keeps that mark to its own
// package).
package d.b.a.s.j;

/** Tells whether a pooled object has been released. */
public abstract class StateVerifier {

    /** Throws IllegalStateException when the object has been released to its pool. */
    public abstract void throwIfRecycled();

    /** The state holder the pool marks: isReleased is true while the object sits in the pool. */
    public static class DefaultStateVerifier extends StateVerifier {
        public volatile boolean isReleased;

        @Override
        public void throwIfRecycled() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
