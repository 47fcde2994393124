package d.b.a.s.j;

import android.util.Log;

public final class a {
  /**
   * Resetter that leaves objects untouched. Every pool made by a uses it.
   */
  public static final e_2<Object> a_4 =  new e_2<Object>() {
    @Override
    public void a(Object object) {
      // Do nothing.
    }
  };

  // Creates a pool that makes new instances with the factory when it is empty.
  public static <T extends d_2> c.i.k.c_2<T> a(int size, b_2<T> factory) {
    c.i.k.d_2<T> pool = new c.i.k.d_2<>(size);
    e_2 resetter = a_4;
    return new c_2<>(pool, factory, resetter);
  }

  public static final class c_2<T> implements c.i.k.c_2<T> {
        public final c.i.k.c_2<T> c;
        public final b_2<T> a_4;
        public final e_2<T> b;

        public c_2(c.i.k.c_2<T> pool, b_2<T> factory, e_2<T> resetter) {
            c = pool;
            a_4 = factory;
            b = resetter;
        }

        /**
         * Takes an object from the pool and falls back to the factory when the pool returns null.
         * Marked objects get a = false on the way out.
         */
        @Override
        public T b() {
            T result = c.b();
            if (result == null) {
                result = a_4.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof d_2) {
                ((d.b.a.s.j.d_2.b_2) ((d_2) result).i()).a = false;
            }
            return result;
        }

        /**
         * Sets a = true on marked objects and runs the resetter before the pool gets the instance.
         * Returns whatever the pool's a reports.
         */
        @Override
        public boolean a(T instance) {
            if (instance instanceof d_2) {
                ((d.b.a.s.j.d_2.b_2) ((d_2) instance).i()).a = true;
            }
            b.a(instance);
            return c.a(instance);
        }
    }

  /** Implemented by objects whose state the pool marks on acquire and release. */
  public interface d_2 {
    /** Returns the object's {@link d.b.a.s.j.d_2} state holder. */
    d.b.a.s.j.d_2 i();
  }

  /** Creates new instances of T when the pool is empty. */
  public interface b_2<T> {
    T a();
  }

  /** Resets an object before it is released back to the pool. */
  public interface e_2<T> {
    void a(T object);
  }
}
