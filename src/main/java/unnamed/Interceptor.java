/*
 * Interceptor contract: produce an OkHttp Response from a Chain, or throw IOException.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Response;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
    }
}
