// Stand-in for Google Mobile Ads (not served by any registry): the unified native ad, and the
// listener that receives it once loaded.
package d.d.b.b.a.u;

import d.d.b.b.a.r;

public abstract class i {

    /** The advertiser, or null. */
    public abstract String a();

    /** The body text, or null. */
    public abstract String b();

    /** The call to action, or null. */
    public abstract String c();

    /** The price, or null. */
    public abstract String d();

    /** The star rating, or null. */
    public abstract Double e();

    /** The store, or null. */
    public abstract String f();

    /** The video controller; never null. */
    public abstract r g();

    /** Receives a native ad once it has loaded. */
    public interface a {

        void c(i ad);
    }
}
