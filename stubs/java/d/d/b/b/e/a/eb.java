// Stand-in for Google Mobile Ads (not served by any registry): the mediation adapter source
// passed when a native ad loader builder is made. It holds nothing.
package d.d.b.b.e.a;

public class eb {
}
