/*
 * Protocol-buffer message with a bool at field 1 and two nested HeaderMessage fields at 2 and 3.
 * writeTo and computeSize walk the same fields in the same order and then add the unknown fields
 * kept by the base class. mergeFrom reads tags until it meets 0 or the base class declines one.
 */
package unnamed;

public final class FlagMessage extends ProtoMessage<FlagMessage> {
   public HeaderMessage footer;
   public HeaderMessage header;
   public boolean flag;
   /**
    * Bit 1 records that flag was set, so an explicit false is still written, which the boolean
    * alone could not show.
    */
   public int presence;

   public FlagMessage() {
      this.clear();
   }

   public FlagMessage setEnabled(boolean enabled) {
      this.flag = enabled;
      this.presence = 1 | this.presence;
      return this;
   }

   @Override
   public void writeTo(CodedWriter writer) {
      if((1 & this.presence) != 0) {
         writer.writeBool(1, this.flag);
      }

      if(this.header != null) {
         writer.writeMessage(2, this.header);
      }

      if(this.footer != null) {
         writer.writeMessage(3, this.footer);
      }

      super.writeTo(writer);
   }

   @Override
   public int computeSize() {
      int size = super.computeSize();
      if((1 & this.presence) != 0) {
         size += CodedWriter.computeBoolSize(1, this.flag);
      }

      if(this.header != null) {
         size += CodedWriter.computeMessageSize(2, this.header);
      }

      if(this.footer != null) {
         size += CodedWriter.computeMessageSize(3, this.footer);
      }

      return size;
   }

   @Override
   public FlagMessage mergeFrom(CodedReader reader) {
      while(true) {
         int tag = reader.readTag();
         // Each tag is the field number shifted left by three plus the wire type: 8 is field 1 as
         // a varint, and 18 and 26 are fields 2 and 3 as length-delimited data.
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.flag = reader.readBool();
            this.presence |= 1;
            break;
         case 18:
            // An existing header is reused, so readMessage merges the new data into it instead of
            // replacing it.
            if(this.header == null) {
               this.header = new HeaderMessage();
            }

            reader.readMessage(this.header);
            break;
         case 26:
            if(this.footer == null) {
               this.footer = new HeaderMessage();
            }

            reader.readMessage(this.footer);
            break;
         default:
            if(!super.storeUnknownField(reader, tag)) {
               return this;
            }
         }
      }
   }

   public FlagMessage clear() {
      this.presence = 0;
      this.flag = false;
      this.header = null;
      this.footer = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
   }

   public boolean isEnabled() {
      return this.flag;
   }
}
