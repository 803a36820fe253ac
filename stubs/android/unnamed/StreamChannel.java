/*
 * Replaces an HTTP/2 library internal that cannot be had: one stream of a session, handed on to
 * OkHttp's Http2Stream.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Stream;

public class StreamChannel {
    public final Http2Stream stream;

    public StreamChannel(Http2Stream stream) {
        this.stream = stream;
    }

    public void close(ErrorCode errorCode) throws IOException {
        stream.close(errorCode);
    }
}
