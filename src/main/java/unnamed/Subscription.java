package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A reactive-streams subscription whose state is this AtomicInteger.
 */
public abstract class Subscription<T> extends AtomicInteger implements org.reactivestreams.Subscription {
   public abstract boolean isDisposed();
}
