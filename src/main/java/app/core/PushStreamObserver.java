/*
 * Callbacks for streams identified by id: request headers, response headers, body data, and a
 * reset carrying an okhttp ErrorCode. The three data callbacks return a boolean.
 */
package app.core;

import java.util.List;

import okhttp3.internal.http2.ErrorCode;

public interface PushStreamObserver {
  // Returns true for every callback and skips any pushed data.
  PushStreamObserver NO_OP = new PushStreamObserver() {
    @Override public boolean onRequest(int streamId, List requestHeaders) {
      return true;
    }

    @Override public boolean onHeaders(int streamId, List responseHeaders, boolean last) {
      return true;
    }

    // Consumes exactly byteCount bytes, so the source moves past data this observer ignores.
    @Override public boolean onData(int streamId, Buffer2 source, int byteCount, boolean last) {
      source.skip(byteCount);
      return true;
    }

    @Override public void onReset(int streamId, ErrorCode errorCode) {
    }
  };

  boolean onRequest(int streamId, List requestHeaders);

  boolean onHeaders(int streamId, List responseHeaders, boolean last);

  boolean onData(int streamId, Buffer2 source, int byteCount, boolean last);

  void onReset(int streamId, ErrorCode errorCode);
}
