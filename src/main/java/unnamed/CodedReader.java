package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Reads the protobuf wire format from a byte array. The decoding is javanano's; broken input
 * throws an unchecked exception.
 */
public final class CodedReader {
   final CodedInputByteBufferNano input;

   public CodedReader(byte[] data) {
      this.input = CodedInputByteBufferNano.newInstance(data);
   }

   interface Read<T> {
      T run() throws IOException;
   }

   static <T> T read(Read<T> read) {
      try {
         return read.run();
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
   }

   /** 0 at the end of the input or of a pushed limit. */
   public int readTag() {
      return read(this.input::readTag);
   }

   public boolean readBool() {
      return read(this.input::readBool);
   }

   public int readInt32() {
      return read(this.input::readInt32);
   }

   public String readString() {
      return read(this.input::readString);
   }

   public int readRawVarint32() {
      return read(this.input::readRawVarint32);
   }

   /** Merges the nested message's fields, which end after its length prefix. */
   public void readMessage(ProtoMessage<?> message) {
      int limit = this.pushLimit(this.readRawVarint32());
      message.mergeFrom(this);
      read(() -> {
         this.input.checkLastTagWas(0);
         return null;
      });
      this.popLimit(limit);
   }

   public int pushLimit(int length) {
      return read(() -> this.input.pushLimit(length));
   }

   public void popLimit(int limit) {
      this.input.popLimit(limit);
   }

   public int getBytesUntilLimit() {
      return this.input.getBytesUntilLimit();
   }

   public int getPosition() {
      return this.input.getPosition();
   }

   public void rewindToPosition(int position) {
      this.input.rewindToPosition(position);
   }
}
