// Stand-in for Google Mobile Ads (not served by any registry): the ad client that native ad
// loader builders are made with. It holds nothing.
package d.d.b.b.e.a;

public class lj2 {
}
