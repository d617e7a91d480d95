/*
 * Gzips save data for the cloud and unpacks it again. encode turns a failure into an exception,
 * while decode falls back to an empty array.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class CloudCodec {
    private CloudCodec() {
    }

    public static byte[] encode(byte[] data) {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final GZIPOutputStream zip = new GZIPOutputStream(out);
            zip.write(data);
            // Closing writes the gzip trailer; taking the bytes before this would give a cut-off
            // stream.
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A blob that does not unpack reads as empty, which the JSON parse then rejects.
     */
    public static byte[] decode(byte[] data) {
        try (final GZIPInputStream zip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            // Copies chunk by chunk until read signals the end of the stream with -1.
            for (int n; (n = zip.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
