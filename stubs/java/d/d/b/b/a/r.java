// Stand-in for Google Mobile Ads (not served by any registry): the video controller of a native
// ad. Stand-in ads carry no video, so b stays null and the stored callbacks are never called.
package d.d.b.b.a;

public final class r {

    /** Lock guarding b and the callbacks. */
    public final Object a = new Object();

    /** The video of the ad; null when the ad has no video. */
    public Object b;

    private a callbacks;

    public void a(a callbacks) {
        synchronized (this.a) {
            this.callbacks = callbacks;
        }
    }

    /** Video event callbacks. */
    public abstract static class a {

        public void a() {
        }
    }
}
