package unnamed;

import java.io.IOException;

/**
 * Handles one call through the chain and may throw IOException on I/O failure.
 */
public interface Interceptor {
    InterceptedResponse intercept(Chain chain) throws IOException;

    interface Chain {
    }
}
