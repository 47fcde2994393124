/*
 * Gives MobileAds.initialize a completion callback with no effect; the private constructor leaves
 * INSTANCE as the only object, so callers share one listener rather than creating their own.
 */
package app.support.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * A shared instance whose callback ignores the status it is given.
 */
public final class NoOpInitializationListener implements OnInitializationCompleteListener {

  public static final NoOpInitializationListener INSTANCE = new NoOpInitializationListener();

  private NoOpInitializationListener() {
  }

  @Override
  public final void onInitializationComplete(InitializationStatus status) {
  }
}
