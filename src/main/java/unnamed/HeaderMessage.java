package unnamed;

/**
 * No code reads its fields: it keeps all of them as unknown fields and writes them back.
 */
public final class HeaderMessage extends ProtoMessage<HeaderMessage> {
   @Override
   public HeaderMessage mergeFrom(CodedReader reader) {
      int tag;
      while((tag = reader.readTag()) != 0 && this.storeUnknownField(reader, tag)) {
      }

      return this;
   }
}
