/*
 * Checked exception that carries only a message; Binder and Writer methods declare it.
 */
package unnamed;

public class WriteException extends Exception {
   public WriteException(String message) {
      super(message);
   }
}
