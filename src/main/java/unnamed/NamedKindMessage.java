/*
 * Protocol-buffer message holding a string name at field 1 and an int32 kind at field 2, each
 * written only when its presence bit is set. No method here other than mergeFrom sets those bits,
 * so values assigned directly are not serialized unless presence is updated as well.
 */
package unnamed;

public final class NamedKindMessage extends ProtoMessage<NamedKindMessage> {
   public int kind;
   public String name;
   /**
    * Bit 1 marks name as present and bit 2 marks kind.
    */
   public int presence;

   public NamedKindMessage() {
      this.clear();
   }

   @Override
   public void writeTo(CodedWriter writer) {
      if((1 & this.presence) != 0) {
         writer.writeString(1, this.name);
      }

      if((2 & this.presence) != 0) {
         writer.writeInt32(2, this.kind);
      }

      super.writeTo(writer);
   }

   @Override
   public int computeSize() {
      int size = super.computeSize();
      if((1 & this.presence) != 0) {
         size += CodedWriter.computeStringSize(1, this.name);
      }

      if((2 & this.presence) != 0) {
         size += CodedWriter.computeInt32Size(2, this.kind);
      }

      return size;
   }

   @Override
   public NamedKindMessage mergeFrom(CodedReader reader) {
      while(true) {
         int tag = reader.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.name = reader.readString();
            this.presence |= 1;
            break;
         case 16:
            int value = reader.readInt32();
            // kind accepts only 0 to 4; a read of 7 is dropped, and bit 2 stays as it was.
            switch(value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
               this.kind = value;
               this.presence |= 2;
            default:
               break;
            }
            break;
         default:
            if(!super.storeUnknownField(reader, tag)) {
               return this;
            }
         }
      }
   }

   public NamedKindMessage clear() {
      this.presence = 0;
      this.name = "";
      this.kind = 0;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
   }

   public int getKind() {
      return this.kind;
   }

   public String getName() {
      return this.name;
   }
}
