/*
 * Connects an ImageView to Glide's load lifecycle: start, failure and clear show the supplied
 * drawable, a ready resource goes to the subclass's setResource, and onStart and onStop resume or
 * pause an animated resource. Every change of resource runs through setResourceInternal, which
 * keeps animatable matching the resource last shown.
 */
package d.b.a.q.h;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Keeps the animatable resource currently shown in animatable so that onStart and onStop can
 * resume and pause it.
 */
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {

  public ImageViewTarget(ImageView view) {
    super(view);
  }

  @Override public void onResourceReady(Z resource, Transition<? super Z> transition) {
    setResourceInternal(resource);
  }

  @Override public void onLoadFailed(Drawable drawable) {
    setResourceInternal(null);
    // The drawable is set after setResourceInternal(null), so it is what the view ends up showing
    // whatever setResource does with null.
    view.setImageDrawable(drawable);
  }

  @Override public void onLoadStarted(Drawable drawable) {
    setResourceInternal(null);
    view.setImageDrawable(drawable);
  }

  /**
   * Stops any running animation before the view is cleared, so it does not keep running behind the
   * new drawable.
   */
  @Override public void onLoadCleared(Drawable drawable) {
    super.onLoadCleared(drawable);
    // This must come before setResourceInternal(null), which drops the reference and could no
    // longer reach the animation.
    if (animatable != null) {
      animatable.stop();
    }
    setResourceInternal(null);
    view.setImageDrawable(drawable);
  }

  /** Shows the resource and starts it when it is animatable. */
  public final void setResourceInternal(Z resource) {
    // The resource is handed to the view before it is started, so an animation never runs before
    // it is shown.
    setResource(resource);
    // Only Animatable resources are kept. Any other value, including null, clears animatable so
    // that onStart cannot restart an old animation.
    if (resource instanceof Animatable) {
      animatable = (Animatable) resource;
      animatable.start();
    } else {
      animatable = null;
    }
  }

  /**
   * Subclasses put the given resource into the image view.
   *
   * @param resource The loaded resource.
   */
  public abstract void setResource(Z resource);

  public Animatable animatable;

  @Override public void onStart() {
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override public void onStop() {
    if (animatable != null) {
      animatable.stop();
    }
  }
}
