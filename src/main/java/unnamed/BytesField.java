/*
 * Holds one field as a tag plus bytes that are already encoded; writeTo emits the tag as a raw
 * varint followed by the bytes unchanged, and computeSize counts exactly that output.
 */
package unnamed;

import java.util.Arrays;

public final class BytesField {
   public final int tag;
   public final byte[] data;

   public BytesField(int tag, byte[] data) {
      this.tag = tag;
      this.data = data;
   }

   public int computeSize() {
      // No length prefix is written, so the size is the tag's varint width plus the array length,
      // e.g. tag 8 with 3 bytes gives 1 + 3 = 4.
      return 0 + CodedWriter.computeRawVarint32Size(this.tag) + this.data.length;
   }

   public void writeTo(CodedWriter writer) {
      writer.writeRawVarint32(this.tag);
      writer.writeRawBytes(this.data);
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof BytesField)) {
         return false;
      } else {
         BytesField that = (BytesField)other;
         return this.tag != that.tag?false:Arrays.equals(this.data, that.data);
      }
   }

   @Override
   public int hashCode() {
      int dataHash = 0;
      int result = (527 + this.tag) * 31;
      if(this.data != null) {
         dataHash = Arrays.hashCode(this.data);
      }

      return result + dataHash;
   }
}
