package dk.lantevik.opengl;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the GPU: a GL10/GL11 that answers plain values (a renderer and version string,
 * increasing texture and buffer names, no errors) and accepts every other call, so that the game's
 * renderer can run its frames where there is no GPU. It can keep a log of the calls it accepted.
 */
public final class StandInGL {
    public static final String RENDERER = "Stand-in GPU";
    public static final String VERSION = "OpenGL ES-CM 1.1";

    private StandInGL() {
    }

    public static GL11 create() {
        return create(null);
    }

    /** A GL that also writes each call it accepts (name and numeric arguments) to the log. */
    public static GL11 create(final List<String> log) {
        final AtomicInteger names = new AtomicInteger();
        return (GL11) Proxy.newProxyInstance(StandInGL.class.getClassLoader(), new Class<?>[] { GL11.class }, (proxy, method, args) -> {
            if (log != null && method.getReturnType() == void.class) {
                final StringBuilder call = new StringBuilder(method.getName());
                for (int i = 0; args != null && i < args.length; i++) {
                    call.append(i == 0 ? " " : ",").append(args[i] instanceof Number ? args[i] : "_");
                }
                log.add(call.toString());
            }
            switch (method.getName()) {
            case "glGetString":
                final int name = (Integer) args[0];
                return name == GL10.GL_RENDERER ? RENDERER : name == GL10.GL_VERSION ? VERSION : name == GL10.GL_EXTENSIONS ? "GL_OES_vertex_buffer_object" : "Stand-in";
            case "glGenTextures":
            case "glGenBuffers":
                final int[] ids = (int[]) args[1];
                for (int i = 0; i < (Integer) args[0]; i++) {
                    ids[(Integer) args[2] + i] = names.incrementAndGet();
                }
                return null;
            case "glGetIntegerv":
                // Every queried limit but the maximum texture size reads 2.
                final int value = (Integer) args[0] == GL10.GL_MAX_TEXTURE_SIZE ? 2048 : 2;
                if (args[1] instanceof IntBuffer) {
                    ((IntBuffer) args[1]).put(0, value);
                } else {
                    ((int[]) args[1])[(Integer) args[2]] = value;
                }
                return null;
            case "toString":
                return "StandInGL";
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                final Class<?> type = method.getReturnType();
                // Other int calls, glGetError among them, return 0, which is GL_NO_ERROR, where
                // real GL reports its actual state.
                return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
            }
        });
    }
}
