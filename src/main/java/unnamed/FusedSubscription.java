/*
 * Delivers a single item to a Subscriber, either directly or through poll once fusion is
 * requested. The int state read by get and written by set and lazySet moves to 8 after fusion, 16
 * while an item waits, 32 once it is drained or cleared, 2 after a direct item or an error, and 4
 * after cancel.
 */
package unnamed;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;

public abstract class FusedSubscription<T> extends Subscription<T> {
   public final Subscriber<? super T> actual;
   public T value;

   public FusedSubscription(Subscriber<? super T> actual) {
      this.actual = actual;
   }

   public final int requestFusion(int mode) {
      int result;
      if((mode & 2) != 0) {
         this.lazySet(8);
         result = 2;
      } else {
         result = 0;
      }

      return result;
   }

   public final T poll() {
      T result;
      // Only a waiting item is returned, and the state then moves to 32, so a second poll yields
      // null.
      if(this.get() == 16) {
         result = this.value;
         this.value = null;
         this.lazySet(32);
      } else {
         result = null;
      }

      return result;
   }

   public final void onError(Throwable error) {
      // 54 = states 2 | 4 | 16 | 32: already terminated, cancelled, holding a value or cleared
      if((this.get() & 54) != 0) {
         RxJavaPlugins.onError(error);
      } else {
         this.lazySet(2);
         this.actual.onError(error);
      }
   }

   @Override
   public void cancel() {
      this.set(4);
      this.value = null;
   }

   public final void clear() {
      this.lazySet(32);
      this.value = null;
   }

   public final void offer(T item) {
      int state = this.get();
      if((state & 54) == 0) {
         Subscriber<? super T> subscriber = this.actual;
         // In fused mode the item is parked in value and onNext receives null, so the subscriber
         // must fetch it with poll.
         if(state == 8) {
            this.value = item;
            this.lazySet(16);
            item = null;
         } else {
            this.lazySet(2);
         }

         subscriber.onNext(item);
         // onComplete is skipped if onNext cancelled.
         if(this.get() != 4) {
            subscriber.onComplete();
         }
      }

   }

   @Override
   public final boolean isDisposed() {
      return this.get() == 4;
   }

   public final boolean isEmpty() {
      return this.get() != 16;
   }
}
