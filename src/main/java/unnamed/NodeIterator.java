/*
 * Walks nodes through the inherited nextNode and returns each node's item.
 */
package unnamed;

public class NodeIterator extends NodeMap.ChunkIterator {
   public NodeIterator(NodeMap.ChunkHolder holder) {
      holder.outer.super();
   }

   @Override
   public Object next() {
      return this.nextNode().item;
   }
}
