/*
 * Reads a ten-byte file holding 0 to 9 from the app's files folder through ContentUriDataSource,
 * served by a test content provider registered under the authority "files". A DataSpec gives the
 * content URI, a start position and a length, where -1 means up to the end of the file. open
 * returns the number of bytes it will serve, and read returns the bytes copied or -1 at the end.
 * The registered transfer listener records each event, so the tests can check the order of events.
 * tearDown closes the source after every test, which also covers closing an already closed source.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentUriDataSourceTest {

    /** Serves the files of the app's files folder by name. */
    public static class FilesProvider extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(getContext().getFilesDir(), uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<String>();
    private ContentUriDataSource source;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(FilesProvider.class, "files");
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "data.bin"))) {
            out.write(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        }
        source = new ContentUriDataSource(context);
        // Each callback appends a line to events; the initializing line also records the requested
        // position.
        source.addTransferListener(new BaseDataSource.TransferListener() {
            @Override
            public void onTransferInitializing(BaseDataSource source, DataSpec dataSpec) {
                events.add("initializing " + dataSpec.position);
            }

            @Override
            public void onTransferStart(BaseDataSource source, DataSpec dataSpec) {
                events.add("start");
            }

            @Override
            public void onBytesTransferred(BaseDataSource source, int bytes) {
                events.add("bytes " + bytes);
            }

            @Override
            public void onTransferEnd(BaseDataSource source) {
                events.add("end");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        source.close();
    }

    /**
     * Length -1 asks for everything from the position onward.
     */
    private static DataSpec spec(String name, long position, long length) {
        return new DataSpec(Uri.parse("content://files/" + name), position, length);
    }

    @Test
    public void readsTheWholeFileToItsEndWithTheTransferEventsInOrder() throws Exception {
        DataSpec dataSpec = spec("data.bin", 0, -1);
        // With length -1, open returns the file size, 10.
        assertEquals(10, source.open(dataSpec));
        assertEquals(dataSpec.uri, source.getUri());
        byte[] buffer = new byte[10];
        assertEquals(4, source.read(buffer, 0, 4));
        // A zero-length read returns 0 and adds no bytes event.
        assertEquals(0, source.read(buffer, 4, 0));
        // Asking for 8 bytes when 6 remain returns 6, and the next read returns -1.
        assertEquals(6, source.read(buffer, 4, 8));
        assertEquals(-1, source.read(buffer, 0, 4));
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, buffer);
        // The second close adds no second end event, and the URI reads as null once the source is
        // closed.
        source.close();
        source.close();
        assertEquals(null, source.getUri());
        // The events show initializing before start, one bytes event per non-empty read, and a
        // single end.
        assertEquals(Arrays.asList("initializing 0", "start", "bytes 4", "bytes 6", "end"), events);
    }

    @Test
    public void readsFromAPositionForAGivenLength() throws Exception {
        // Position 3 with length 4 yields bytes 3 to 6. A read for 8 returns only those 4, then
        // -1, and the rest of the buffer stays zero.
        assertEquals(4, source.open(spec("data.bin", 3, 4)));
        byte[] buffer = new byte[8];
        assertEquals(4, source.read(buffer, 0, 8));
        assertEquals(-1, source.read(buffer, 0, 8));
        assertArrayEquals(new byte[] {3, 4, 5, 6, 0, 0, 0, 0}, buffer);
    }

    @Test
    public void aFileShorterThanTheLengthIsAnError() throws Exception {
        // open reports the requested 5 even though only 2 bytes lie past position 8. The first
        // read gets those 2, and the next read fails with a DataSourceException caused by
        // EOFException instead of returning -1.
        assertEquals(5, source.open(spec("data.bin", 8, 5)));
        assertEquals(2, source.read(new byte[5], 0, 5));
        DataSourceException error = assertThrows(DataSourceException.class, () -> source.read(new byte[5], 0, 5));
        assertTrue(error.getCause() instanceof EOFException);
    }

    @Test
    public void aMissingFileFailsTheOpenAndEndsNoTransfer() throws Exception {
        // The failed open wraps FileNotFoundException. Only the initializing event is recorded, so
        // neither start nor end is reported, even after close.
        DataSourceException error = assertThrows(DataSourceException.class, () -> source.open(spec("none", 0, -1)));
        assertTrue(error.getCause() instanceof FileNotFoundException);
        source.close();
        assertEquals(Arrays.asList("initializing 0"), events);
    }
}
