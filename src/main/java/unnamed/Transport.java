/*
 * Contract for binding a Source, opening requests at a position, and starting, pausing or
 * cancelling.
 */
package unnamed;

public interface Transport {
   void attach(Source source);

   Request open(Source source, long position);

   Preparation prepare(boolean enabled);

   void start();

   void pause();

   void cancel();

   Session createSession(Options options);
}
