// Stand-in for Google Mobile Ads (not served by any registry): the initialisation status handed
// to the start-up listener. It carries nothing.
package com.google.android.gms.ads.initialization;

/**
 * Empty, unlike the real class, which reports each adapter's status.
 */
public class InitializationStatus {
}
