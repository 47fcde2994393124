package app.support.ads;

/**
 * A shared instance whose callback ignores the status it is given.
 */
public final class NoOpAdListener implements d.d.b.b.a.x.c_2 {

  public static final NoOpAdListener INSTANCE = new NoOpAdListener();

  private NoOpAdListener() {
  }

  @Override
  public final void a(d.d.b.b.a.x.b_2 status) {
  }
}
