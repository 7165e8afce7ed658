package unnamed;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class RxPlugins {
   private RxPlugins() {
   }

   /** An error that can't be delivered goes to RxJava's global error handler. */
   public static void onError(Throwable error) {
      RxJavaPlugins.onError(error);
   }
}
