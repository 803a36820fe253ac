package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

/**
 * Refuses every incoming stream.
 */
public final class RefuseStreamHandler extends Http2Session.Listener {
    /**
     * REFUSED_STREAM tells the peer nothing was processed, so it may retry.
     */
    @Override
    public void refuseStream(StreamChannel stream) throws IOException {
        stream.close(ErrorCode.REFUSED_STREAM);
    }
}
