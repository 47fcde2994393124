package app.news;

import d.d.b.b.a.r;

/**
 * Receives video events for a native ad. The sheet passed in is not kept, and a() does nothing.
 */
public class NativeAdCallback extends r.a {
    public NativeAdCallback(NativeAdSheet sheet) {
    }

    @Override
    public void a() {
    }
}
