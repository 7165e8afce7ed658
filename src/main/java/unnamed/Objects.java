package unnamed;

public final class Objects {
   private Objects() {
   }

   /** Hands back a value that the caller knows is not null. */
   public static <T> T castNonNull(T value) {
      return value;
   }

   public static boolean areEqual(Object a, Object b) {
      return a == null ? b == null : a.equals(b);
   }
}
