package dk.lantevik.opengl.android10;

import android.opengl.GLU;

/**
 * GLException is a runtime exception class that contains information about an OpenGL error. To
 * construct a GLException, you need to specify the GL error code for the exception.
 */
public class GLException extends RuntimeException {
    /**
     * Construct a GLException.
     * @param err the OpenGL error code for this exception.
     */
    public GLException(int err) {
        super(errorMessage(err));
        mError = err;
    }

    /**
     * Construct a GLException with a message string.
     * @param err the OpenGL error code for this exception.
     * @param msg the message string for the exception.
     */
    public GLException(int err, String msg) {
        // The given message replaces the GLU error text; the code is still kept.
        super(msg);
        mError = err;
    }

    public static String errorMessage(int error) {
    	final String gluErrorString = GLU.gluErrorString(error);
        // gluErrorString gives null for codes it does not know, so a hex fallback is used, e.g.
        // 4660 becomes "Unknown error 0x1234".
        return gluErrorString == null ? "Unknown error 0x" + Integer.toHexString(error) : gluErrorString;
    }

    private final int mError;
}
