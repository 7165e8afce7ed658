/*
 * Checks that ForwardingSink passes each bind call of the Binder interface to the Writer it wraps,
 * with the same index and arguments, and returns the writer's answers for getType and isNull. The
 * test writer records each call as a line in writes and computes its answers from the index. It
 * throws on writeNull, so the test can see that the writer's exception reaches the caller.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForwardingSinkTest {

    private final List<String> writes = new ArrayList<String>();

    /**
     * getType returns ten times the index, and isNull is true only for index 0, so each returned
     * value can be traced back to this writer.
     */
    private final Writer writer = new Writer() {
        @Override
        public void writeBlob(int index, int type, Blob blob) {
            // Records whether the very same BLOB instance arrived, rather than printing the blob.
            writes.add("blob " + index + " " + type + " " + (blob == BLOB));
        }

        @Override
        public void writeDouble(int index, double value) {
            writes.add("double " + index + " " + value);
        }

        @Override
        public void writeLong(int index, long value) {
            writes.add("long " + index + " " + value);
        }

        @Override
        public void writeLongRange(int index, long start, long end) {
            writes.add("range " + index + " " + start + " " + end);
        }

        @Override
        public void writeNull(int index) throws WriteException {
            throw new WriteException("slot " + index + " takes no null");
        }

        @Override
        public void writeString(int index, String value) {
            writes.add("string " + index + " " + value);
        }

        @Override
        public int getType(int index) {
            return index * 10;
        }

        @Override
        public boolean isNull(int index) {
            return index == 0;
        }
    };

    private static final Blob BLOB = new Blob() {
    };

    @Test
    public void eachBindReachesTheWriterWithItsIndexAndArguments() throws Exception {
        // Only the writer is exercised; the second constructor argument is null.
        Binder sink = new ForwardingSink(writer, null);
        sink.bindBlob(1, 4, BLOB);
        sink.bindDouble(2, 0.5);
        sink.bindLong(3, -7L);
        sink.bindLongRange(4, 10L, 20L);
        sink.bindString(5, "x");
        assertEquals(Arrays.asList("blob 1 4 true", "double 2 0.5", "long 3 -7", "range 4 10 20", "string 5 x"),
                writes);
        // 6 times 10 gives 60, which shows that getType is answered by the writer.
        assertEquals(60, sink.getType(6));
        assertTrue(sink.isNull(0));
        assertFalse(sink.isNull(1));
        // The writer's WriteException reaches the caller with its message, which also shows that
        // bindNull is routed to writeNull.
        WriteException error = assertThrows(WriteException.class, () -> sink.bindNull(9));
        assertEquals("slot 9 takes no null", error.getMessage());
        // The delegate field holds the writer that was passed in.
        assertSame(writer, ((ForwardingSink) sink).delegate);
    }
}
