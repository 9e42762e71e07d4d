package notification.build;

import java.util.concurrent.atomic.AtomicInteger;

/** Request codes for pending intents, a new one each call. */
public final class RequestIdGenerator {
    private static final AtomicInteger NEXT = new AtomicInteger(0);

    private RequestIdGenerator() {
    }

    public static int next() {
        // The first call returns 1. A single counter serves every thread.
        return NEXT.incrementAndGet();
    }
}
