/*
 * Subclasses supply open, read, getUri and close, and call the protected notifiers wherever they
 * choose. Each notifier passes this source to every registered listener, in the order the
 * listeners were added. Nothing here checks the order of events, so the subclass must keep
 * initializing before started and ended after the last bytes.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A source of bytes read by open, read and close. It tells each added listener of its transfers:
 * initializing, started, bytes transferred and ended.
 */
public abstract class BaseDataSource {
   public interface TransferListener {
      void onTransferInitializing(BaseDataSource source, DataSpec dataSpec);

      void onTransferStart(BaseDataSource source, DataSpec dataSpec);

      void onBytesTransferred(BaseDataSource source, int bytes);

      void onTransferEnd(BaseDataSource source);
   }

   /**
    * Set once by the subclass constructor and never changed; this class only stores it.
    */
   public final boolean isNetwork;
   /**
    * A listener added twice is told of each event twice, and none can be removed because there is
    * no remove method.
    */
   private final List<TransferListener> listeners = new ArrayList<TransferListener>();

   protected BaseDataSource(boolean isNetwork) {
      this.isNetwork = isNetwork;
   }

   public final void addTransferListener(TransferListener listener) {
      this.listeners.add(listener);
   }

   public abstract long open(DataSpec dataSpec) throws DataSourceException;

   public abstract int read(byte[] buffer, int offset, int readLength) throws DataSourceException;

   public abstract Uri getUri();

   public abstract void close() throws DataSourceException;

   protected final void transferInitializing(DataSpec dataSpec) {
      for(TransferListener listener : this.listeners) {
         listener.onTransferInitializing(this, dataSpec);
      }
   }

   protected final void transferStarted(DataSpec dataSpec) {
      for(TransferListener listener : this.listeners) {
         listener.onTransferStart(this, dataSpec);
      }
   }

   protected final void bytesTransferred(int bytes) {
      for(TransferListener listener : this.listeners) {
         listener.onBytesTransferred(this, bytes);
      }
   }

   protected final void transferEnded() {
      for(TransferListener listener : this.listeners) {
         listener.onTransferEnd(this);
      }
   }
}
