// Stand-in for minified image-loader code (d.b.a.q.h.c_4) that the first-commit target d.b.a.q.h.d_2
// calls when its load is cleared.
package d.b.a.q.h;

/** Size callbacks of view targets. */
public final class c_4 {

    private c_4() {
    }

    /** Clears pending size callbacks; the stand-in targets never wait for a size, so none exist. */
    public static void a() {
    }
}
