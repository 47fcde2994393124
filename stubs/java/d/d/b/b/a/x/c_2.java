// Stand-in for Google Mobile Ads (not served by any registry): the listener told when start-up
// is done.
package d.d.b.b.a.x;

public interface c_2 {

    void a(b_2 status);
}
