// Stand-in for Google Mobile Ads (not served by any registry): the call that makes a native ad
// loader builder for an ad unit.
package d.d.b.b.e.a;

import android.content.Context;

public class vj2 {

    private final lj2 client;
    private final String adUnitId;
    private final eb adapters;

    public vj2(lj2 client, Context context, String adUnitId, eb adapters) {
        this.client = client;
        this.adUnitId = adUnitId;
        this.adapters = adapters;
    }

    /** Makes a new, empty loader builder for the ad unit. The flag is ignored. */
    public hk2 b(Context context, boolean flag) {
        return new hk2(adUnitId);
    }
}
