// Stand-in for Google Mobile Ads (not served by any registry): the ad listener base used by
// banner and native ad loads. Every callback does nothing unless a subclass overrides it.
package d.d.b.b.a;

public abstract class c_2 {

    /** The load failed; errorCode 3 means no fill. */
    public void q(int errorCode) {
    }

    /** The ad loaded. */
    public void H() {
    }

    public void K() {
    }

    public void v() {
    }

    public void m() {
    }

    public void D() {
    }

    public void onAdClicked() {
    }
}
