// Stand-in for Google Mobile Ads (not served by any registry): the shared holder of the ad
// client.
package d.d.b.b.e.a;

public class zj2 {

    /** The shared instance. */
    public static final zj2 j = new zj2();

    /** The ad client. */
    public final lj2 b = new lj2();
}
