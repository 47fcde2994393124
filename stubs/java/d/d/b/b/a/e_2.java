// Stand-in for Google Mobile Ads (not served by any registry): the native ad request and its
// builder. A request carries nothing; it only marks a load.
package d.d.b.b.a;

public final class e_2 {

    private e_2() {
    }

    public static class a {

        public e_2 a() {
            return new e_2();
        }
    }
}
