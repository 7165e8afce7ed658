/*
 * Slots addressed by an int index: bindLong, bindLongRange, bindNull and bindString may throw
 * WriteException, while bindBlob and bindDouble declare none.
 */
package unnamed;

/**
 * Binds values to numbered slots.
 */
public interface Binder {
   void bindBlob(int index, int type, Blob blob);

   void bindDouble(int index, double value);

   void bindLong(int index, long value) throws WriteException;

   void bindLongRange(int index, long start, long end) throws WriteException;

   void bindNull(int index) throws WriteException;

   void bindString(int index, String value) throws WriteException;

   int getType(int index);

   boolean isNull(int index);
}
