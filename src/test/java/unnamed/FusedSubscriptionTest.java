/*
 * Exercises FusedSubscription, which gives a Reactive Streams subscriber at most one value.
 * Without fusion it calls onNext and onComplete directly; once fusion is granted, the consumer
 * polls the value instead. The test subscriber records each signal in events and can cancel from
 * inside onNext. request is a no-op, so only the offer, error, fusion and cancel paths run.
 * tearDown resets RxJavaPlugins because one test installs a global error handler.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.reactivestreams.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FusedSubscriptionTest {

    private final List<String> events = new ArrayList<String>();
    /**
     * When set, onNext cancels the subscription, to check what happens after a cancel during
     * delivery.
     */
    private boolean cancelOnNext;
    private FusedSubscription<String> subscription;

    private final Subscriber<String> subscriber = new Subscriber<String>() {
        @Override
        public void onSubscribe(org.reactivestreams.Subscription s) {
        }

        @Override
        public void onNext(String value) {
            events.add("next " + value);
            if (cancelOnNext) {
                subscription.cancel();
            }
        }

        @Override
        public void onError(Throwable error) {
            events.add("error " + error.getMessage());
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }
    };

    private FusedSubscription<String> subscribe() {
        subscription = new FusedSubscription<String>(subscriber) {
            @Override
            public void request(long n) {
            }
        };
        return subscription;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void theValueGoesDirectlyOnceAndALateErrorGoesToTheGlobalHandler() {
        List<Throwable> global = new ArrayList<Throwable>();
        // Errors that can no longer be delivered go to the RxJavaPlugins handler, which is
        // captured here.
        RxJavaPlugins.setErrorHandler(global::add);
        // Only the first offer is delivered, followed by onComplete. The second offer and the
        // later error do not reach the subscriber, and poll returns null because the value was
        // sent directly.
        subscribe().offer("a");
        subscription.offer("b");
        subscription.onError(new IllegalStateException("late"));
        assertEquals(Arrays.asList("next a", "complete"), events);
        assertEquals("late", global.get(0).getMessage());
        assertNull(subscription.poll());
    }

    @Test
    public void anErrorBeforeTheValueReachesTheSubscriber() {
        // An error before any value is delivered to onError, and a value offered afterwards is
        // ignored.
        subscribe().onError(new IllegalStateException("early"));
        subscription.offer("a");
        assertEquals(Arrays.asList("error early"), events);
    }

    @Test
    public void inFusionTheValueIsPolledOnce() {
        // A request for mode 1 is refused with 0, and a request for 3 is granted as 2.
        assertEquals(0, subscribe().requestFusion(1));
        assertEquals(2, subscription.requestFusion(3));
        assertTrue(subscription.isEmpty());
        // In fusion, offer signals onNext with null and then onComplete, and the value stays
        // queued. The first poll returns it, a second poll returns null, and isEmpty is true
        // again.
        subscription.offer("a");
        assertEquals(Arrays.asList("next null", "complete"), events);
        assertFalse(subscription.isEmpty());
        assertEquals("a", subscription.poll());
        assertNull(subscription.poll());
        assertTrue(subscription.isEmpty());
    }

    @Test
    public void aCancelDuringOnNextSuppressesOnComplete() {
        cancelOnNext = true;
        // Cancelling inside onNext keeps onComplete from being sent, and isDisposed then reports
        // true.
        subscribe().offer("a");
        assertEquals(Arrays.asList("next a"), events);
        assertTrue(subscription.isDisposed());
    }
}
