/*
 * Checks NamedUrl's value equality and parceling. Equal id, name and url give equal objects and
 * equal hash codes, and null fields compare equal. A change in any one field, or a different
 * UrlBase subclass with the same id, breaks equality. toString shows only the id and the url.
 * writeToParcel writes id, name and url as three strings in that order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamedUrlTest {

    @Test
    public void equalityHashTextAndParcel() {
        NamedUrl url = new NamedUrl("7", "home", "https://example.org/");
        assertEquals(url, new NamedUrl("7", "home", "https://example.org/"));
        assertEquals(url.hashCode(), new NamedUrl("7", "home", "https://example.org/").hashCode());
        assertEquals(new NamedUrl("7", null, null), new NamedUrl("7", null, null));
        assertNotEquals(url, new NamedUrl("8", "home", "https://example.org/"));
        assertNotEquals(url, new NamedUrl("7", "away", "https://example.org/"));
        assertNotEquals(url, new NamedUrl("7", "home", null));
        assertNotEquals(url, new UrlBase("7") {
            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        });
        assertEquals("7: url=https://example.org/", url.toString());

        Parcel parcel = Parcel.obtain();
        url.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, because writing leaves the position after the
        // last string.
        parcel.setDataPosition(0);
        assertEquals("7", parcel.readString());
        assertEquals("home", parcel.readString());
        assertEquals("https://example.org/", parcel.readString());
        parcel.recycle();
    }
}
