/*
 * A Future that also accepts listener tasks with an executor.
 */
package futures;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture extends Future {

  void addListener(Runnable listener, Executor executor);
}
