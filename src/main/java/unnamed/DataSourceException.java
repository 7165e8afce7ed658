/*
 * Checked IOException that wraps another IOException; BaseDataSource's open, read and close
 * declare it.
 */
package unnamed;

import java.io.IOException;

public final class DataSourceException extends IOException {
   public DataSourceException(IOException cause) {
      super(cause);
   }
}
