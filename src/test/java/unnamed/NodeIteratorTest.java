/*
 * Checks that NodeIterator, built on a ChunkHolder over a NodeMap, yields the map's values in
 * insertion order. Putting an existing key replaces its value without moving it, so putting "a",
 * "b" and then "a" again yields 3, 2. With an empty map hasNext is false, and next throws
 * NoSuchElementException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

public class NodeIteratorTest {

    @Test
    public void yieldsTheItemsInOrderAndAPutKeyKeepsItsPlace() {
        NodeMap map = new NodeMap();
        map.put("a", 1);
        map.put("b", 2);
        map.put("a", 3);
        List<Object> items = new ArrayList<Object>();
        new NodeIterator(new NodeMap.ChunkHolder(map)).forEachRemaining(items::add);
        assertEquals(Arrays.<Object>asList(3, 2), items);
    }

    @Test
    public void anEmptyMapYieldsNothing() {
        NodeIterator iterator = new NodeIterator(new NodeMap.ChunkHolder(new NodeMap()));
        assertFalse(iterator.hasNext());
        assertThrows(NoSuchElementException.class, iterator::next);
    }
}
