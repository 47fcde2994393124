// Stand-in for Google Mobile Ads (not served by any registry): the loaded unified native ad.
// Only a test makes one (see the public constructor) and hands it to AdLoader.served.
// Its getters return exactly the values given; it has no video.
package d.d.b.b.e.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class x4 extends UnifiedNativeAd {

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
    private final VideoController videoController = new VideoController();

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
    public String getAdvertiser() {
        return advertiser;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public Double getStarRating() {
        return starRating;
    }

    @Override
    public String getStore() {
        return store;
    }

    @Override
    public VideoController getVideoController() {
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
