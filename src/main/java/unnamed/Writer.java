/*
 * Counterpart of Binder with write in place of bind: writeLong, writeLongRange, writeNull and
 * writeString may throw WriteException, and getType and isNull query a slot.
 */
package unnamed;

/**
 * The caller's sink for values written to numbered slots.
 */
public interface Writer {
   void writeBlob(int index, int type, Blob blob);

   void writeDouble(int index, double value);

   void writeLong(int index, long value) throws WriteException;

   void writeLongRange(int index, long start, long end) throws WriteException;

   void writeNull(int index) throws WriteException;

   void writeString(int index, String value) throws WriteException;

   int getType(int index);

   boolean isNull(int index);
}
