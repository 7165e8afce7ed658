package unnamed;

import com.google.protobuf.nano.WireFormatNano;

public final class ProtoArrays {
   public static final int[] EMPTY_INT_ARRAY = WireFormatNano.EMPTY_INT_ARRAY;

   /**
    * How many fields with this tag follow in a row, counting the one whose tag was just read. The
    * reader is left where it was.
    */
   public static int getRepeatedFieldArrayLength(CodedReader reader, int tag) {
      return CodedReader.read(() -> WireFormatNano.getRepeatedFieldArrayLength(reader.input, tag));
   }
}
