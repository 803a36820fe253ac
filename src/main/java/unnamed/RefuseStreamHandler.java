/*
 * Passing REFUSED_STREAM as the close code tells the peer that its stream was never processed, so
 * nothing the peer opens is served.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;

/**
 * Refuses every incoming stream.
 */
public final class RefuseStreamHandler extends Http2Connection.Listener {
    @Override
    public void onStream(Http2Stream stream) throws IOException {
        stream.close(ErrorCode.REFUSED_STREAM);
    }
}
