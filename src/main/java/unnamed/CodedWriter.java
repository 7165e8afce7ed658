package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes the protobuf wire format into a byte array sized by the caller, usually from the
 * message's computeSize. The encoding is javanano's; running out of room throws an unchecked
 * exception.
 */
public final class CodedWriter {
   /** Wire type of length-delimited fields such as nested messages. */
   private static final int LENGTH_DELIMITED = 2;

   private final CodedOutputByteBufferNano output;

   public CodedWriter(byte[] buffer) {
      this.output = CodedOutputByteBufferNano.newInstance(buffer);
   }

   private interface Write {
      void run() throws IOException;
   }

   private static void write(Write write) {
      try {
         write.run();
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
   }

   public void writeRawVarint32(int value) {
      write(() -> this.output.writeRawVarint32(value));
   }

   public void writeRawBytes(byte[] bytes) {
      write(() -> this.output.writeRawBytes(bytes));
   }

   public void writeBool(int field, boolean value) {
      write(() -> this.output.writeBool(field, value));
   }

   public void writeInt32(int field, int value) {
      write(() -> this.output.writeInt32(field, value));
   }

   public void writeString(int field, String value) {
      write(() -> this.output.writeString(field, value));
   }

   /** The tag, the message's length, then the message's own fields. */
   public void writeMessage(int field, ProtoMessage<?> message) {
      write(() -> {
         this.output.writeTag(field, LENGTH_DELIMITED);
         this.output.writeRawVarint32(message.getCachedSize());
      });
      message.writeTo(this);
   }

   public static int computeRawVarint32Size(int value) {
      return CodedOutputByteBufferNano.computeRawVarint32Size(value);
   }

   public static int computeBoolSize(int field, boolean value) {
      return CodedOutputByteBufferNano.computeBoolSize(field, value);
   }

   public static int computeInt32Size(int field, int value) {
      return CodedOutputByteBufferNano.computeInt32Size(field, value);
   }

   public static int computeInt32SizeNoTag(int value) {
      return CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
   }

   public static int computeStringSize(int field, String value) {
      return CodedOutputByteBufferNano.computeStringSize(field, value);
   }

   public static int computeMessageSize(int field, ProtoMessage<?> message) {
      int size = message.getSerializedSize();
      return CodedOutputByteBufferNano.computeTagSize(field) + computeRawVarint32Size(size) + size;
   }
}
