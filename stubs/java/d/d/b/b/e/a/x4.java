// Stand-in for Google Mobile Ads (not served by any registry): the loaded unified native ad.
// Only a test makes one (see the public constructor) and hands it to d.d.b.b.a.d_2.served.
// Its getters return exactly the values given; it has no video.
package d.d.b.b.e.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import d.d.b.b.a.r;
import d.d.b.b.a.u.i;

public class x4 extends i {

    /** The ad's source, which gives the headline and releases the ad. */
    public final Source a;

    /** The ad icon; null when the ad has no icon. */
    public final Icon c_4;

    private final String body;
    private final String callToAction;
    private final String advertiser;
    private final String price;
    private final String store;
    private final Double starRating;
    private final r videoController = new r();

    public x4(String headline, String body, String callToAction, String advertiser,
              String price, String store, Double starRating, Drawable icon) {
        this.a = new Source(headline);
        this.c_4 = icon == null ? null : new Icon(icon);
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
    }

    @Override
    public String a() {
        return advertiser;
    }

    @Override
    public String b() {
        return body;
    }

    @Override
    public String c() {
        return callToAction;
    }

    @Override
    public String d() {
        return price;
    }

    @Override
    public Double e() {
        return starRating;
    }

    @Override
    public String f() {
        return store;
    }

    @Override
    public r g() {
        return videoController;
    }

    /** Gives the headline and releases the ad. */
    public static final class Source {

        private final String headline;

        public Source(String headline) {
            this.headline = headline;
        }

        public String b() throws RemoteException {
            return headline;
        }

        /** Nothing to release: the stand-in holds no resources. */
        public void destroy() throws RemoteException {
        }
    }

    /** The ad icon. */
    public static final class Icon {

        public final Drawable b;

        public Icon(Drawable b) {
            this.b = b;
        }
    }
}
