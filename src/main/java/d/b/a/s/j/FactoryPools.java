/*
 * Builds object pools whose acquire takes a released object or makes a new one with the factory,
 * and whose release resets an object before handing it to a bounded androidx pool. Objects that
 * implement Poolable get their verifier's isReleased flag set on each trip, and their getVerifier
 * must return a StateVerifier.DefaultStateVerifier or the cast throws.
 */
package d.b.a.s.j;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {
  /**
   * Resetter that leaves objects untouched. Every pool made by simple uses it.
   */
  public static final Resetter<Object> EMPTY_RESETTER =  new Resetter<Object>() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  // Creates a pool that makes new instances with the factory when it is empty.
  public static <T extends Poolable> Pools.Pool<T> simple(int size, Factory<T> factory) {
    // SimplePool keeps at most size released objects and throws if size is not positive; releasing
    // an object already inside it throws IllegalStateException.
    Pools.SimplePool<T> pool = new Pools.SimplePool<>(size);
    // EMPTY_RESETTER is typed for Object, so it is held through the raw type to fit Resetter<T>.
    Resetter resetter = EMPTY_RESETTER;
    return new FactoryPool<>(pool, factory, resetter);
  }

  /**
   * T is not bound to Poolable here, so the marking in acquire and release is guarded by
   * instanceof.
   */
  public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * Takes an object from the pool and falls back to the factory when the pool returns null.
         * Marked objects get isReleased = false on the way out.
         */
        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The log line is built only when verbose logging is enabled for this tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Both reused and newly created objects are marked as in use.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getVerifier())
                        .isReleased = false;
            }
            return result;
        }

        /**
         * Sets isReleased = true on marked objects and runs the resetter before the pool gets the
         * instance. Returns whatever the pool's release reports.
         */
        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier())
                        .isReleased = true;
            }
            // The reset runs even when the pool is full and release then returns false, in which
            // case the object is not kept.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

  /** Implemented by objects whose state the pool marks on acquire and release. */
  public interface Poolable {
    /** Returns the object's {@link StateVerifier} state holder. */
    StateVerifier getVerifier();
  }

  /** Creates new instances of T when the pool is empty. */
  public interface Factory<T> {
    T create();
  }

  /** Resets an object before it is released back to the pool. */
  public interface Resetter<T> {
    void reset(T object);
  }
}
