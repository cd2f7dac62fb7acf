/*
 * Wraps acquire and release of the pool in one private lock, so threads sharing the pool enter
 * them one at a time.
 */
package pool;

public class SynchronizedPool extends Pool {
    private final Object lock = new Object();

    public SynchronizedPool(int size) {
        super(size);
    }

    @Override
    public boolean release(Object instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }

    @Override
    public Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }
}
