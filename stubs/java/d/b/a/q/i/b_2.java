// Stand-in for a minified image-loader transition type (d.b.a.q.i.b_2) that the first-commit target
// d.b.a.q.h.d_2 receives.
package d.b.a.q.i;

/** A transition shown when a resource of type R arrives; the stand-in draws none. */
public interface b_2<R> {
}
