// Stand-in for Google Mobile Ads (not served by any registry): the native ad options and their
// builder, which holds the video options in e.
package d.d.b.b.a.u;

import d.d.b.b.a.s;

public final class c_2 {

    /** The video options; null when none were set. */
    public final s e;

    private c_2(a builder) {
        this.e = builder.e;
    }

    public static final class a {

        public s e;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
