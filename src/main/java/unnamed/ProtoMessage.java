package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the messages: keeps the fields that a message does not know, in the order read, and
 * writes them again after its own.
 */
public abstract class ProtoMessage<T extends ProtoMessage<T>> {
   public List<BytesField> unknownFieldData;
   /** The size from the last getSerializedSize, -1 before. */
   public int cachedSize = -1;

   public int computeSize() {
      int size = 0;
      if(this.unknownFieldData != null) {
         for(BytesField field : this.unknownFieldData) {
            size += field.computeSize();
         }
      }

      return size;
   }

   public void writeTo(CodedWriter writer) {
      if(this.unknownFieldData != null) {
         for(BytesField field : this.unknownFieldData) {
            field.writeTo(writer);
         }
      }
   }

   public int getSerializedSize() {
      this.cachedSize = this.computeSize();
      return this.cachedSize;
   }

   public int getCachedSize() {
      return this.cachedSize < 0 ? this.getSerializedSize() : this.cachedSize;
   }

   /**
    * Skips the field that tag starts and keeps its bytes. False where parsing must stop: an
    * end-group tag.
    */
   protected boolean storeUnknownField(CodedReader reader, int tag) {
      int start = reader.getPosition();
      if(!CodedReader.read(() -> reader.input.skipField(tag))) {
         return false;
      }

      if(this.unknownFieldData == null) {
         this.unknownFieldData = new ArrayList<BytesField>();
      }

      this.unknownFieldData.add(new BytesField(tag, reader.input.getData(start, reader.getPosition() - start)));
      return true;
   }

   public abstract T mergeFrom(CodedReader reader);
}
