// Stand-in for a minified image-loader view target (d.b.a.q.h.i) that the first-commit target
// d.b.a.q.h.d_2 extends.
package d.b.a.q.h;

import android.graphics.drawable.Drawable;
import android.view.View;

/** A target that puts a loaded resource of type Z into the view b. */
public abstract class i<T extends View, Z> {

    /** The view the resource goes into. */
    public final T b;

    public i(T view) {
        if (view == null) {
            throw new NullPointerException("view must not be null");
        }
        b = view;
    }

    /** The resource has arrived. */
    public abstract void b(Z resource, d.b.a.q.i.b_2<? super Z> transition);

    /** The load failed; the drawable is the error placeholder. */
    public void c(Drawable drawable) {
    }

    /** The load started; the drawable is the placeholder. */
    public void d(Drawable drawable) {
    }

    /** The load was cleared; the drawable is the placeholder. */
    public void f(Drawable drawable) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
