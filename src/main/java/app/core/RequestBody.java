/*
 * Factory methods wrap a slice of a byte array in an anonymous body whose length is the slice size
 * and whose write copies that slice to the sink.
 */
package app.core;

/**
 * Content with a media type and a length that writes itself to a sink.
 */
public abstract class RequestBody
{

    public abstract MediaType contentType();

    public long contentLength()
    {
        // Subclasses that do not override this report a length of -1.
        return - 1L;
    }

    public abstract void writeTo(BufferedSink bufferedsink) ;

    public static RequestBody create(MediaType contentType, byte content[])
    {
        return createRange(contentType, content, 0, content.length);
    }

    public static RequestBody createRange(final MediaType contentType, final byte content[], final int offset, final int byteCount)
    {
        if(content == null)
            throw new NullPointerException("content == null");
        // Bounds are checked once, at creation, before any write. Only the array reference is
        // captured, so later changes to the array appear in what writeTo sends.
        Checks.checkBounds(content.length, offset, byteCount);
        return new RequestBody() {

            @Override
            public MediaType contentType()
            {
                return contentType;
            }

            @Override
            public long contentLength()
            {
                return byteCount;
            }

            @Override
            public void writeTo(BufferedSink bufferedsink)
            {
                bufferedsink.write(content, offset, byteCount);
            }

        }
;
    }
}
