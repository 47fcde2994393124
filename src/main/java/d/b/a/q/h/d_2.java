package d.b.a.q.h;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Keeps the animatable resource currently shown in d so that onStart and onStop can resume and
 * pause it.
 */
public abstract class d_2<Z> extends i<ImageView, Z> {

  public d_2(ImageView view) {
    super(view);
  }

  @Override public void b(Z resource, d.b.a.q.i.b_2<? super Z> transition) {
    j(resource);
  }

  @Override public void c(Drawable drawable) {
    j(null);
    ((ImageView) b).setImageDrawable(drawable);
  }

  @Override public void d(Drawable drawable) {
    j(null);
    ((ImageView) b).setImageDrawable(drawable);
  }

  /**
   * Stops any running animation before the view is cleared, so it does not keep running behind the
   * new drawable.
   */
  @Override public void f(Drawable drawable) {
    c_4.a();
    Animatable animatable = d;
    if (animatable != null) {
      animatable.stop();
    }
    j(null);
    ((ImageView) b).setImageDrawable(drawable);
  }

  /** Shows the resource and starts it when it is animatable. */
  public final void j(Z resource) {
    i(resource);
    // Only Animatable resources are kept. Any other value, including null, clears d so that
    // onStart cannot restart an old animation.
    if (resource instanceof Animatable) {
      d = (Animatable) resource;
      d.start();
    } else {
      d = null;
    }
  }

  /**
   * Subclasses put the given resource into the image view.
   *
   * @param resource The loaded resource.
   */
  public abstract void i(Z resource);

  public Animatable d;

  @Override public void onStart() {
    if (d != null) {
      d.start();
    }
  }

  @Override public void onStop() {
    if (d != null) {
      d.stop();
    }
  }
}
