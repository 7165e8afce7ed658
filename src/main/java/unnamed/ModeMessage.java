/*
 * Protocol-buffer message with a nested SubMessage at field 1, an int32 mode at field 2 and a
 * nested ExtraMessage at field 3. writeTo and computeSize cover the same fields in field order.
 * setMode both stores the value and sets presence bit 1, and that bit is what makes mode get
 * written.
 */
package unnamed;

public final class ModeMessage extends ProtoMessage<ModeMessage> {
   public ExtraMessage extra;
   public int mode;
   public int presence;
   public SubMessage sub;

   public ModeMessage() {
      this.clear();
   }

   public ModeMessage setMode(int mode) {
      this.mode = mode;
      this.presence = 1 | this.presence;
      return this;
   }

   @Override
   public void writeTo(CodedWriter writer) {
      if(this.sub != null) {
         writer.writeMessage(1, this.sub);
      }

      if((1 & this.presence) != 0) {
         writer.writeInt32(2, this.mode);
      }

      if(this.extra != null) {
         writer.writeMessage(3, this.extra);
      }

      super.writeTo(writer);
   }

   @Override
   public int computeSize() {
      int size = super.computeSize();
      if(this.sub != null) {
         size += CodedWriter.computeMessageSize(1, this.sub);
      }

      if((1 & this.presence) != 0) {
         size += CodedWriter.computeInt32Size(2, this.mode);
      }

      if(this.extra != null) {
         size += CodedWriter.computeMessageSize(3, this.extra);
      }

      return size;
   }

   @Override
   public ModeMessage mergeFrom(CodedReader reader) {
      while(true) {
         int tag = reader.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            // A nested message that is already present is merged into rather than replaced.
            if(this.sub == null) {
               this.sub = new SubMessage();
            }

            reader.readMessage(this.sub);
            break;
         case 16:
            int value = reader.readInt32();
            // Only 0 to 19 are accepted; any other value, say 25, is read and then discarded,
            // leaving mode and its presence bit unchanged, and it is not kept as an unknown field
            // either.
            switch(value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
               this.mode = value;
               this.presence |= 1;
            // Accepted values fall through to this break, which only ends the inner switch.
            default:
               break;
            }
            break;
         case 26:
            if(this.extra == null) {
               this.extra = new ExtraMessage();
            }

            reader.readMessage(this.extra);
            break;
         default:
            if(!super.storeUnknownField(reader, tag)) {
               return this;
            }
         }
      }
   }

   /**
    * Resets every field and the presence bits, and also drops the unknown fields and the cached
    * size.
    */
   public ModeMessage clear() {
      this.presence = 0;
      this.sub = null;
      this.mode = 0;
      this.extra = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
   }
}
