// Stand-in for Google Mobile Ads (not served by any registry): the wrapper that hands the
// loaded-native-ad listener to the native ad loader builder.
package d.d.b.b.e.a;

import d.d.b.b.a.u.i;

public class h5 {

    public final i.a listener;

    public h5(i.a listener) {
        this.listener = listener;
    }
}
