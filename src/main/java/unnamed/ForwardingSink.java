/*
 * Adapts a Writer to the Binder interface: each bind call passes its index and value unchanged to
 * the matching write method on the delegate. getType and isNull read back from that same delegate,
 * so the sink keeps no state of its own.
 */
package unnamed;

public final class ForwardingSink implements Binder {
   public final Writer delegate;

   public ForwardingSink(Writer delegate) {
      this.delegate = delegate;
   }

   /**
    * The second argument is ignored; this constructor behaves exactly like the one-argument form.
    */
   public ForwardingSink(Writer delegate, Unused unused) {
      this(delegate);
   }

   @Override
   public void bindBlob(int index, int type, Blob blob) {
      this.delegate.writeBlob(index, type, blob);
   }

   @Override
   public void bindDouble(int index, double value) {
      this.delegate.writeDouble(index, value);
   }

   @Override
   public void bindLong(int index, long value) throws WriteException {
      this.delegate.writeLong(index, value);
   }

   @Override
   public void bindLongRange(int index, long start, long end) throws WriteException {
      this.delegate.writeLongRange(index, start, end);
   }

   @Override
   public void bindNull(int index) throws WriteException {
      this.delegate.writeNull(index);
   }

   @Override
   public void bindString(int index, String value) throws WriteException {
      this.delegate.writeString(index, value);
   }

   @Override
   public int getType(int index) {
      return this.delegate.getType(index);
   }

   @Override
   public boolean isNull(int index) {
      return this.delegate.isNull(index);
   }
}
