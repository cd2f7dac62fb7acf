/*
 * Runs a callback once a listenable future finishes: addCallback registers a CallbackTask as a
 * listener on the given executor, and when the task runs it reads the finished result through
 * getDone and passes it to onSuccess or a thrown exception to onFailure.
 */
package futures;

import common.base.MoreObjects;
import common.base.Preconditions;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures extends c_2 {

  public static void addCallback(
          ListenableFuture future, FutureCallback callback, Executor executor) {
    Preconditions.checkNotNull(callback);
    future.addListener(new CallbackTask(future, callback), executor);
  }


  /** Returns the result of the input {@code Future}, which must have already completed. */
  public static Object getDone(Future future) throws ExecutionException {
    // Fails with a message naming the future if it is not done yet, so the read below returns an
    // existing result rather than waiting for one.
    Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
    return Uninterruptibles.getUninterruptibly(future);
  }

  private static final class CallbackTask implements Runnable {

    final Future future;
    final FutureCallback callback;

    CallbackTask(Future future, FutureCallback callback) {
      this.future = future;
      this.callback = callback;
    }

    @Override
    public void run() {
      Object value;
      try {
        value = getDone(future);
      } catch (ExecutionException e) {
        // Unwraps the ExecutionException so the callback sees the exception the computation itself
        // threw.
        callback.onFailure(e.getCause());
        return;
      } catch (RuntimeException | Error e) {
        callback.onFailure(e);
        return;
      }
      callback.onSuccess(value);
    }

    @Override
    public String toString() {
      return MoreObjects.toStringHelper(this).addValue(callback).toString();
    }
  }
}
