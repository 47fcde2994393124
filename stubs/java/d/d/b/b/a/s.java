// Stand-in for Google Mobile Ads (not served by any registry): the video options of native ads
// and their builder. The stand-in plays no video, so the flag is only kept.
package d.d.b.b.a;

public final class s {

    public final boolean a;

    /** The second argument is ignored; callers pass null. */
    public s(a builder, Object unused) {
        this.a = builder.a;
    }

    public static final class a {

        public boolean a;
    }
}
