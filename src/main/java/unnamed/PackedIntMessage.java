/*
 * Protocol-buffer message with three repeated int32 fields: types at field 1 accepting 0 to 21,
 * flags at field 2 accepting 0 to 19, and modes at field 3 accepting 0 to 4. writeTo emits them
 * unpacked, one tag per element, and computeSize counts that same layout. mergeFrom accepts both
 * the unpacked and the packed wire form of each field and appends to any values already held,
 * discarding values outside a field's range.
 */
package unnamed;

public final class PackedIntMessage extends ProtoMessage<PackedIntMessage> {
   /**
    * clear leaves each array as the shared empty array, and the null checks throughout also
    * tolerate a null assigned directly.
    */
   public int[] flags;
   public int[] modes;
   public int[] types;

   public PackedIntMessage() {
      this.clear();
   }

   @Override
   public void writeTo(CodedWriter writer) {
      int i;
      // Empty arrays write nothing, and each element gets its own tag, so types [2, 5] become tag,
      // 2, tag, 5.
      if(this.types != null && this.types.length > 0) {
         for(i = 0; i < this.types.length; ++i) {
            writer.writeInt32(1, this.types[i]);
         }
      }

      if(this.flags != null && this.flags.length > 0) {
         for(i = 0; i < this.flags.length; ++i) {
            writer.writeInt32(2, this.flags[i]);
         }
      }

      if(this.modes != null && this.modes.length > 0) {
         for(i = 0; i < this.modes.length; ++i) {
            writer.writeInt32(3, this.modes[i]);
         }
      }

      super.writeTo(writer);
   }

   @Override
   public int computeSize() {
      int size = super.computeSize();
      int dataSize;
      int i;
      // The data size is summed per element because each varint's width depends on its value.
      if(this.types != null && this.types.length > 0) {
         dataSize = 0;

         for(i = 0; i < this.types.length; ++i) {
            dataSize += CodedWriter.computeInt32SizeNoTag(this.types[i]);
         }

         // Each element adds one tag byte, because the tags for fields 1 to 3 (8, 16 and 24) each
         // fit in a single varint byte; types [2, 5] give 2 data bytes plus 2 tag bytes, 4 in
         // total.
         size = size + dataSize + this.types.length * 1;
      }

      if(this.flags != null && this.flags.length > 0) {
         dataSize = 0;

         for(i = 0; i < this.flags.length; ++i) {
            dataSize += CodedWriter.computeInt32SizeNoTag(this.flags[i]);
         }

         size = size + dataSize + this.flags.length * 1;
      }

      if(this.modes != null && this.modes.length > 0) {
         dataSize = 0;

         for(i = 0; i < this.modes.length; ++i) {
            dataSize += CodedWriter.computeInt32SizeNoTag(this.modes[i]);
         }

         size = size + dataSize + this.modes.length * 1;
      }

      return size;
   }

   @Override
   public PackedIntMessage mergeFrom(CodedReader reader) {
      while(true) {
         int tag = reader.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8: {
            // This is the unpacked form: the loop reads exactly length elements and consumes the
            // repeated tag before each one after the first, since readTag already took the first
            // tag.
            int length = ProtoArrays.getRepeatedFieldArrayLength(reader, 8);
            int[] values = new int[length];
            int count = 0;

            for(int i = 0; i < length; ++i) {
               if(i != 0) {
                  reader.readTag();
               }

               int value = reader.readInt32();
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
               case 20:
               case 21:
                  // Accepted values are packed to the front; each rejected one leaves count behind
                  // i, so values may hold unused slots at its end.
                  values[count++] = value;
               default:
                  break;
               }
            }

            if(count != 0) {
               int existing;
               if(this.types == null) {
                  existing = 0;
               } else {
                  existing = this.types.length;
               }

               // With nothing held yet and no value rejected, the read array is adopted as is;
               // otherwise the existing values come first and then the count accepted ones, e.g.
               // existing [3] plus read [1, 30, 2] gives [3, 1, 2].
               if(existing == 0 && count == length) {
                  this.types = values;
               } else {
                  int[] merged = new int[existing + count];
                  if(existing != 0) {
                     System.arraycopy(this.types, 0, merged, 0, existing);
                  }

                  System.arraycopy(values, 0, merged, existing, count);
                  this.types = merged;
               }
            }
            break;
         }
         case 10: {
            // This is the packed form: pushLimit bounds reading to the varint byte length of the
            // payload, and the value it returns is handed back to popLimit once done.
            int limit = reader.pushLimit(reader.readRawVarint32());
            // start must be taken right after pushLimit and before any value is read, so the
            // rewind below lands on the first value.
            int start = reader.getPosition();
            int count = 0;

            // The first pass only counts accepted values, so the merged array can be sized
            // exactly; the reader is then rewound to start for a second pass that copies them.
            while(reader.getBytesUntilLimit() > 0) {
               int value = reader.readInt32();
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
               case 20:
               case 21:
                  ++count;
               default:
                  break;
               }
            }

            // If nothing was accepted, the reader already sits at the limit and the field is left
            // untouched.
            if(count != 0) {
               reader.rewindToPosition(start);
               int index;
               if(this.types == null) {
                  index = 0;
               } else {
                  index = this.types.length;
               }

               // Existing values keep the front: with existing [3] and a payload of 0, 25, 4,
               // count is 2 and the result is [3, 0, 4].
               int[] merged = new int[count + index];
               if(index != 0) {
                  System.arraycopy(this.types, 0, merged, 0, index);
               }

               while(reader.getBytesUntilLimit() > 0) {
                  int value = reader.readInt32();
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
                  case 20:
                  case 21:
                     // Both passes apply the same 0 to 21 test to the same bytes, so index ends
                     // exactly at the array's length.
                     merged[index++] = value;
                  }
               }

               this.types = merged;
            }

            reader.popLimit(limit);
            break;
         }
         // flags repeat the types logic with tag 16 for the unpacked form and 18 for the packed
         // form, accepting 0 to 19.
         case 16: {
            int length = ProtoArrays.getRepeatedFieldArrayLength(reader, 16);
            int[] values = new int[length];
            int count = 0;

            for(int i = 0; i < length; ++i) {
               if(i != 0) {
                  reader.readTag();
               }

               int value = reader.readInt32();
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
                  values[count++] = value;
               default:
                  break;
               }
            }

            if(count != 0) {
               int existing;
               if(this.flags == null) {
                  existing = 0;
               } else {
                  existing = this.flags.length;
               }

               // The same adopt-or-append rule applies: an empty flags array plus read [19, 20]
               // accepts only 19, and because count differs from length it is copied into a new
               // one-element array.
               if(existing == 0 && count == length) {
                  this.flags = values;
               } else {
                  int[] merged = new int[existing + count];
                  if(existing != 0) {
                     System.arraycopy(this.flags, 0, merged, 0, existing);
                  }

                  System.arraycopy(values, 0, merged, existing, count);
                  this.flags = merged;
               }
            }
            break;
         }
         case 18: {
            int limit = reader.pushLimit(reader.readRawVarint32());
            int start = reader.getPosition();
            int count = 0;

            // This is the same count-then-copy scheme as for packed types, using the 0 to 19
            // range; both passes must keep the same range, or merged would be under- or
            // overfilled.
            while(reader.getBytesUntilLimit() > 0) {
               int value = reader.readInt32();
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
                  ++count;
               default:
                  break;
               }
            }

            if(count != 0) {
               reader.rewindToPosition(start);
               int index;
               if(this.flags == null) {
                  index = 0;
               } else {
                  index = this.flags.length;
               }

               int[] merged = new int[count + index];
               if(index != 0) {
                  System.arraycopy(this.flags, 0, merged, 0, index);
               }

               while(reader.getBytesUntilLimit() > 0) {
                  int value = reader.readInt32();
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
                     merged[index++] = value;
                  }
               }

               this.flags = merged;
            }

            reader.popLimit(limit);
            break;
         }
         // modes use tags 24 and 26 and accept only 0 to 4, so an incoming run of 1, 9, 4 keeps
         // [1, 4].
         case 24: {
            int length = ProtoArrays.getRepeatedFieldArrayLength(reader, 24);
            int[] values = new int[length];
            int count = 0;

            for(int i = 0; i < length; ++i) {
               if(i != 0) {
                  reader.readTag();
               }

               int value = reader.readInt32();
               switch(value) {
               case 0:
               case 1:
               case 2:
               case 3:
               case 4:
                  values[count++] = value;
               default:
                  break;
               }
            }

            if(count != 0) {
               int existing;
               if(this.modes == null) {
                  existing = 0;
               } else {
                  existing = this.modes.length;
               }

               if(existing == 0 && count == length) {
                  this.modes = values;
               } else {
                  int[] merged = new int[existing + count];
                  if(existing != 0) {
                     System.arraycopy(this.modes, 0, merged, 0, existing);
                  }

                  System.arraycopy(values, 0, merged, existing, count);
                  this.modes = merged;
               }
            }
            break;
         }
         case 26: {
            int limit = reader.pushLimit(reader.readRawVarint32());
            int start = reader.getPosition();
            int count = 0;

            while(reader.getBytesUntilLimit() > 0) {
               // The count pass and the copy pass below share the 0 to 4 range; changing only one
               // of them would leave merged wrongly sized.
               switch(reader.readInt32()) {
               case 0:
               case 1:
               case 2:
               case 3:
               case 4:
                  ++count;
               }
            }

            if(count != 0) {
               reader.rewindToPosition(start);
               int index;
               if(this.modes == null) {
                  index = 0;
               } else {
                  index = this.modes.length;
               }

               int[] merged = new int[index + count];
               if(index != 0) {
                  System.arraycopy(this.modes, 0, merged, 0, index);
               }

               while(reader.getBytesUntilLimit() > 0) {
                  int value = reader.readInt32();
                  switch(value) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                     merged[index++] = value;
                  }
               }

               this.modes = merged;
            }

            reader.popLimit(limit);
            break;
         }
         default:
            // Any other tag, including one of these field numbers with a different wire type, is
            // handed to the base class to keep as unknown data; a false return ends the merge.
            if(!super.storeUnknownField(reader, tag)) {
               return this;
            }
         }
      }
   }

   public PackedIntMessage clear() {
      // The shared empty array is used rather than null, so a cleared message writes no repeated
      // values, and later merges start from zero existing elements.
      this.types = ProtoArrays.EMPTY_INT_ARRAY;
      this.flags = ProtoArrays.EMPTY_INT_ARRAY;
      this.modes = ProtoArrays.EMPTY_INT_ARRAY;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
   }
}
