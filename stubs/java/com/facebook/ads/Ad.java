// Stand-in for the Audience Network SDK (not served by any registry): an ad, as its listeners see it.
package com.facebook.ads;

/** An ad handed to the listener callbacks. */
public interface Ad {

    /** Releases the ad; it reports nothing more afterwards. */
    void destroy();
}
