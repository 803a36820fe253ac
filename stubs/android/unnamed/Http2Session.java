/*
 * Replaces an HTTP/2 library internal that cannot be had: a session's listener for the streams
 * the peer opens, handed on to OkHttp's Http2Connection listener.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;

public final class Http2Session {

    public abstract static class Listener extends Http2Connection.Listener {
        public abstract void refuseStream(StreamChannel stream) throws IOException;

        @Override
        public void onStream(Http2Stream stream) throws IOException {
            refuseStream(new StreamChannel(stream));
        }
    }
}
