/*
 * Callbacks that record a blob, an int value, or just a time.
 */
package unnamed;

public interface Recorder {
   boolean recordEntry(Blob blob, long time);

   void recordValue(int value, long time);

   void recordTime(long time);
}
