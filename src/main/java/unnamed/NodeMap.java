package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of nodes, each holding an item, walked in the order the keys were first put.
 */
public class NodeMap {
   public static final class Node {
      public final Object item;

      Node(Object item) {
         this.item = item;
      }
   }

   /** A view of a map, through which an iterator reaches it. */
   public static class ChunkHolder {
      public final NodeMap outer;

      public ChunkHolder(NodeMap outer) {
         this.outer = outer;
      }
   }

   private final Map<Object, Node> nodes = new LinkedHashMap<Object, Node>();

   public void put(Object key, Object item) {
      this.nodes.put(key, new Node(item));
   }

   /** Walks this map's nodes; a subclass decides what next() yields. */
   public abstract class ChunkIterator implements Iterator<Object> {
      private final Iterator<Node> walk = NodeMap.this.nodes.values().iterator();

      @Override
      public boolean hasNext() {
         return this.walk.hasNext();
      }

      public Node nextNode() {
         return this.walk.next();
      }
   }
}
