// Stand-in for Google Mobile Ads (not served by any registry): the wrapper that hands an ad
// listener to the native ad loader builder.
package d.d.b.b.e.a;

import d.d.b.b.a.c_2;

public class aj2 {

    public final c_2 listener;

    public aj2(c_2 listener) {
        this.listener = listener;
    }
}
