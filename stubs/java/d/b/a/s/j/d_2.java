// Stand-in for a minified image-loader state holder (d.b.a.s.j.d_2) that the first-commit pool helper
// d.b.a.s.j.a marks on acquire and release.
package d.b.a.s.j;

/** Tells whether a pooled object has been released. */
public abstract class d_2 {

    /** Throws IllegalStateException when the object has been released to its pool. */
    public abstract void b();

    /** The state holder the pool marks: a is true while the object sits released in the pool. */
    public static class b_2 extends d_2 {
        public volatile boolean a;

        @Override
        public void b() {
            if (a) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
