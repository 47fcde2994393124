// Stand-in for Google Mobile Ads (not served by any registry): the initialisation status handed
// to the start-up listener. It carries nothing.
package d.d.b.b.a.x;

public class b_2 {
}
