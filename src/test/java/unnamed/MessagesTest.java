/*
 * Round-trips protobuf-style messages through CodedWriter and CodedReader. write sizes a buffer
 * with computeSize and fills it with writeTo, and reader builds a CodedReader over bytes given as
 * ints. The tests check which fields get written, how repeated and nested fields merge, how values
 * outside a field's range are dropped, and how unknown fields are kept and written back.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.UncheckedIOException;

public class MessagesTest {

    private static byte[] write(ProtoMessage<?> message) {
        // The buffer is exactly computeSize bytes, so a size that disagrees with what writeTo
        // emits shows up as a wrong array or a failed write.
        byte[] bytes = new byte[message.computeSize()];
        message.writeTo(new CodedWriter(bytes));
        return bytes;
    }

    private static CodedReader reader(int... bytes) {
        return new CodedReader(bytes(bytes));
    }

    private static byte[] bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps only the low eight bits, so values up to 0xff can be given as
            // unsigned ints.
            data[i] = (byte) values[i];
        }
        return data;
    }

    @Test
    public void flagMessageWritesAnExplicitFalseAndMergesItsNestedMessages() {
        // An untouched message writes nothing, while an explicitly set false is written, so being
        // set decides, not the value.
        assertArrayEquals(new byte[0], write(new FlagMessage()));
        assertArrayEquals(bytes(8, 0), write(new FlagMessage().setEnabled(false)));

        // Two headers merge into one; the footer is present but empty.
        FlagMessage message = new FlagMessage().mergeFrom(reader(8, 1, 18, 2, 8, 5, 26, 0, 18, 2, 16, 6));
        assertTrue(message.isEnabled());
        assertNotNull(message.footer);
        assertEquals(2, message.header.unknownFieldData.size());
        // Writing emits the single combined header followed by the empty footer.
        assertArrayEquals(bytes(8, 1, 18, 4, 8, 5, 16, 6, 26, 0), write(message));
    }

    @Test
    public void modeMessageKeepsModeZeroAndDropsModesOutOfRange() {
        // Mode 0 set explicitly is written too.
        assertArrayEquals(bytes(16, 0), write(new ModeMessage().setMode(0)));

        ModeMessage message = new ModeMessage().mergeFrom(reader(10, 2, 8, 1, 16, 19, 26, 0));
        assertEquals(19, message.mode);
        assertArrayEquals(bytes(10, 2, 8, 1, 16, 19, 26, 0), write(message));

        message.mergeFrom(reader(16, 20));
        message.mergeFrom(reader(16, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 1));
        // Neither 20 nor the ten-byte varint replaces mode, which stays 19.
        assertEquals(19, message.mode);
        // On a fresh message a dropped value leaves presence at 0, so nothing is written.
        assertEquals(0, new ModeMessage().mergeFrom(reader(16, 20)).presence);
        assertArrayEquals(new byte[0], write(new ModeMessage().mergeFrom(reader(16, 20))));
    }

    @Test
    public void namedKindMessageKeepsUnknownFieldsAndStopsAtAnEndGroup() {
        NamedKindMessage message = new NamedKindMessage();
        message.name = "ab";
        message.kind = 4;
        // presence is set by hand along with both fields, and the write then emits name and kind.
        message.presence = 3;
        assertArrayEquals(bytes(10, 2, 'a', 'b', 16, 4), write(message));
        NamedKindMessage read = new NamedKindMessage().mergeFrom(reader(10, 2, 'a', 'b', 16, 4));
        assertEquals("ab", read.getName());
        assertEquals(4, read.getKind());

        // Of the two kind values read, the result is 2, not the later 5.
        assertEquals(2, new NamedKindMessage().mergeFrom(reader(16, 2, 16, 5)).getKind());

        // Field 3 as fixed32 and field 5 as the varint 150 are not this message's.
        byte[] unknown = bytes(10, 1, 'x', 29, 1, 2, 3, 4, 40, 150, 1);
        NamedKindMessage withUnknown = new NamedKindMessage().mergeFrom(new CodedReader(unknown));
        assertEquals("x", withUnknown.getName());
        // The unknown field is kept with its tag and four payload bytes, and the whole input is
        // written back byte for byte.
        assertEquals(new BytesField(29, bytes(1, 2, 3, 4)), withUnknown.unknownFieldData.get(0));
        assertArrayEquals(unknown, write(withUnknown));

        // Reading stops at the end-group tag: the kind after it is not read, presence marks only
        // the name, and no unknown-field list is created.
        NamedKindMessage stopped = new NamedKindMessage().mergeFrom(reader(10, 1, 'x', 12, 16, 1));
        assertEquals("x", stopped.getName());
        assertEquals(1, stopped.presence);
        assertNull(stopped.unknownFieldData);

        // A length prefix longer than the remaining input fails with UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> new NamedKindMessage().mergeFrom(reader(10, 5, 'a')));
    }

    @Test
    public void packedAndUnpackedValuesMergeOntoExistingOnesInRange() {
        PackedIntMessage message = new PackedIntMessage().mergeFrom(reader(
                8, 1, 8, 0xac, 2, 8, 21,       // types unpacked: 300 is dropped
                10, 3, 2, 22, 3,               // types packed: 22 is dropped
                16, 19, 18, 2, 20, 0,          // flags: 20 is dropped
                26, 1, 7, 24, 4, 26, 2, 0, 5)); // modes: 7 and 5 are dropped
        // Unpacked and packed entries of one field are appended in input order, and out-of-range
        // values are dropped, as the inline notes list.
        assertArrayEquals(new int[] {1, 21, 2, 3}, message.types);
        assertArrayEquals(new int[] {19, 0}, message.flags);
        assertArrayEquals(new int[] {4, 0}, message.modes);

        byte[] written = write(message);
        // Every repeated field is written in unpacked form, and reading the bytes back gives the
        // same arrays.
        assertArrayEquals(bytes(8, 1, 8, 21, 8, 2, 8, 3, 16, 19, 16, 0, 24, 4, 24, 0), written);
        PackedIntMessage read = new PackedIntMessage().mergeFrom(new CodedReader(written));
        assertArrayEquals(message.types, read.types);
        assertArrayEquals(message.modes, read.modes);

        // When every value is dropped the array is empty, and the message writes nothing.
        PackedIntMessage empty = new PackedIntMessage().mergeFrom(reader(8, 30, 10, 1, 40));
        assertEquals(0, empty.types.length);
        assertFalse(empty.computeSize() > 0);
    }
}
