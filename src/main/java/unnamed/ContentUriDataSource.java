/*
 * Reads bytes behind a content URI through the context's ContentResolver. open resolves an asset
 * file descriptor, skips to the requested position and works out how many bytes remain; read hands
 * out bytes while counting that budget down; close releases the stream and the descriptor. The
 * fields opened, remaining, stream and descriptor carry state between these calls, so open must
 * succeed before read, and close may also run after a failed open.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class ContentUriDataSource extends BaseDataSource {
   public AssetFileDescriptor descriptor;
   public boolean opened;
   public long remaining;
   public final ContentResolver resolver;
   public FileInputStream stream;
   public Uri uri;

   public ContentUriDataSource(Context context) {
      super(false);
      this.resolver = context.getContentResolver();
   }

   @Override
   public final void close() throws DataSourceException {
      this.uri = null;
      try {
         if(this.stream != null) {
            this.stream.close();
         }
      } catch (IOException e) {
         throw new DataSourceException(e);
      } finally {
         this.stream = null;
         // The nested finally blocks mean the descriptor is still closed, and transferEnded still
         // runs, even when closing the stream throws.
         try {
            if(this.descriptor != null) {
               this.descriptor.close();
            }
         } catch (IOException e) {
            throw new DataSourceException(e);
         } finally {
            this.descriptor = null;
            if(this.opened) {
               this.opened = false;
               this.transferEnded();
            }
         }
      }
   }

   @Override
   public final Uri getUri() {
      return this.uri;
   }

   @Override
   public final long open(DataSpec dataSpec) throws DataSourceException {
      try {
         Uri uri = dataSpec.uri;
         this.uri = uri;
         this.transferInitializing(dataSpec);
         AssetFileDescriptor descriptor = this.resolver.openAssetFileDescriptor(uri, "r");
         this.descriptor = descriptor;
         if(descriptor == null) {
            throw new FileNotFoundException("Could not open file descriptor for: " + uri);
         }

         FileInputStream stream = new FileInputStream(descriptor.getFileDescriptor());
         this.stream = stream;
         long startOffset = descriptor.getStartOffset();
         // The skip includes the descriptor's start offset, which is then subtracted back out:
         // with start offset 100 and position 50, skip(150) returning 150 gives 50, while a short
         // skip returning 120 gives 20 and fails the check below.
         long skipped = stream.skip(dataSpec.position + startOffset) - startOffset;
         if(skipped != dataSpec.position) {
            throw new EOFException();
         }

         if(dataSpec.length != -1L) {
            this.remaining = dataSpec.length;
         } else {
            long length = descriptor.getLength();
            if(length == -1L) {
               // Unknown length: use what is left in the channel, or unbounded if it reports no size
               FileChannel channel = stream.getChannel();
               long size = channel.size();
               this.remaining = size != 0L ? size - channel.position() : -1L;
            } else {
               // A known descriptor length counts from the descriptor start, so the bytes already
               // skipped are removed; a length of 1000 after skipping 50 leaves 950.
               this.remaining = length - skipped;
            }
         }
      } catch (IOException e) {
         throw new DataSourceException(e);
      }

      // This is set only once every step above has succeeded, so a close after a failed open does
      // not call transferEnded.
      this.opened = true;
      this.transferStarted(dataSpec);
      return this.remaining;
   }

   @Override
   public final int read(byte[] buffer, int offset, int readLength) throws DataSourceException {
      if(readLength == 0) {
         return 0;
      }

      if(this.remaining == 0L) {
         return -1;
      }

      int bytesRead;
      try {
         // A remaining of -1 means unbounded; otherwise the request is capped so reads never pass
         // the expected length, e.g. 10 bytes left with 4096 requested reads at most 10.
         int bytesToRead = this.remaining != -1L ? (int)Math.min(this.remaining, readLength) : readLength;
         bytesRead = Objects.castNonNull(this.stream).read(buffer, offset, bytesToRead);
      } catch (IOException e) {
         throw new DataSourceException(e);
      }

      // End of stream is an error only when a length was expected, since bytes were still owed.
      if(bytesRead == -1) {
         if(this.remaining != -1L) {
            throw new DataSourceException(new EOFException());
         }

         return -1;
      }

      if(this.remaining != -1L) {
         this.remaining -= bytesRead;
      }

      this.bytesTransferred(bytesRead);
      return bytesRead;
   }
}
