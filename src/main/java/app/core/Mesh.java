/*
 * Keeps a mesh's 2D positions, texture coordinates and triangle indices in buffers, and draws a
 * range of its triangles with the GL10 fixed pipeline. createVertexBuffer and createTexCoordBuffer
 * must run before any setter or draw, while the index buffer is made at first use. drawTextured
 * sets the texture, colour and transform and then calls drawElements. drawElements first lets the
 * optional copier refresh the buffers. It then points GL at vertex buffer objects when they are
 * uploaded and the GL is a GL11, and at client memory otherwise.
 */
package app.core;

import dk.lantevik.opengl.GLTexture;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Vertices (positions and texture coordinates) and triangle indices drawn with the fixed pipeline.
 */
public class Mesh {
    public final int vertexCount;
    public final int triangleCount;
    public final ResourceSet allocator;
    public VertexBuffer positions;
    public VertexBuffer texCoords;
    public IndexBuffer indices;
    public BufferCopier copier;

    /**
     * Only the counts and the allocator are stored and no buffers are created here, so the create
     * methods must be called before vertices are set.
     */
    public Mesh(boolean colored, int vertexCount, int triangleCount, boolean dynamic, boolean sharedIndices,
                ResourceSet allocator, boolean resident, boolean sharedIndices2, boolean residentTexCoords, boolean retainBuffers) {
        this.vertexCount = vertexCount;
        this.triangleCount = triangleCount;
        this.allocator = allocator;
    }

    public void createVertexBuffer() {
        // Two floats per vertex, x and y, so 4 vertices take 8 floats.
        positions = new VertexBuffer(vertexCount * 2, allocator);
    }

    public void createTexCoordBuffer() {
        texCoords = new VertexBuffer(vertexCount * 2, allocator);
    }

    public void prepareIndices() {
        // An index buffer already present, for example one given to setIndexBuffer, is kept.
        if (indices == null) {
            indices = new IndexBuffer(triangleCount);
        }
    }

    public IndexBuffer getIndexBuffer() {
        prepareIndices();
        return indices;
    }

    public void setIndexBuffer(IndexBuffer indexBuffer) {
        indices = indexBuffer;
    }

    public void setCopier(BufferCopier bufferCopier) {
        copier = bufferCopier;
    }

    public int getTriangleCount() {
        return triangleCount;
    }

    public void setPosition(int vertex, float x, float y) {
        // The float offset is vertex * 2, so vertex 3 writes floats 6 and 7.
        positions.setVertex2(vertex * 2, x, y);
    }

    /** Position and texture coordinate of one vertex. */
    public void setPosition4(int vertex, float x, float y, float s, float t) {
        positions.setVertex2(vertex * 2, x, y);
        texCoords.setVertex2(vertex * 2, s, t);
    }

    public void setTexCoord(int vertex, float s, float t) {
        texCoords.setVertex2(vertex * 2, s, t);
    }

    public void drawElements(GL10 gl, boolean textured, int firstTriangle, int triangles) {
        // The copier runs before the pointers are set, so the draw uses its latest data.
        if (copier != null) {
            copier.copy(this);
        }
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        pointer(gl, positions, false);
        if (textured) {
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            pointer(gl, texCoords, true);
        } else {
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        }
        // Counts are in indices, three per triangle, and the start is set through the buffer's
        // position: firstTriangle 2 with triangles 2 starts at index 6 and draws 6 indices.
        gl.glDrawElements(GL10.GL_TRIANGLES, triangles * 3, GL10.GL_UNSIGNED_SHORT, getIndexBuffer().buffer.position(firstTriangle * 3));
        // The position goes back to 0 so that the next draw does not start midway.
        getIndexBuffer().buffer.position(0);
    }

    /**
     * Draws triangles of the mesh at (x, y) scaled by (scaleX, scaleY) and turned about its centre, with a mip level of the texture and an ARGB colour.
     */
    public void drawTextured(GL10 gl, GLTexture texture, int level, float x, float y, float scaleX, float scaleY, float rotation, int color,
                             int firstTriangle, int triangles) {
        // A texture that is absent or not yet loaded makes the triangles draw untextured, in the
        // colour alone.
        final boolean textured = texture != null && texture.loaded;
        if (textured) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            // A level past the last mip texture uses the last one: level 5 with 3 ids binds the id
            // at index 2.
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.gltextureId[Math.min(level, texture.gltextureId.length - 1)]);
        } else {
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }
        final float a = (color >>> 24) / 255f;
        gl.glColor4f(((color >> 16) & 0xff) / 255f * a, ((color >> 8) & 0xff) / 255f * a, (color & 0xff) / 255f * a, a);
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0);
        // The pivot (scaleX/2, scaleY/2) is the centre of a unit-square mesh once it is scaled,
        // and it is set up before glScalef so that it is in scaled units.
        if (rotation != 0) {
            gl.glTranslatef(scaleX / 2, scaleY / 2, 0);
            gl.glRotatef(rotation, 0, 0, 1);
            gl.glTranslatef(-scaleX / 2, -scaleY / 2, 0);
        }
        gl.glScalef(scaleX, scaleY, 1);
        drawElements(gl, textured, firstTriangle, triangles);
        gl.glPopMatrix();
    }

    public void dispose() {
        // Only the two vertex buffers are unregistered from the allocator.
        if (allocator != null) {
            allocator.unregister(positions);
            allocator.unregister(texCoords);
        }
    }

    private static void pointer(GL10 gl, VertexBuffer buffer, boolean texture) {
        // An uploaded buffer is bound and its pointer given as offset 0 into it. Unbinding
        // afterwards keeps later client-memory pointers from being read as offsets into that
        // buffer.
        if (buffer.isUploaded() && gl instanceof GL11) {
            final GL11 gl11 = (GL11) gl;
            buffer.bind(gl11);
            if (texture) {
                gl11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, 0);
            } else {
                gl11.glVertexPointer(2, GL10.GL_FLOAT, 0, 0);
            }
            VertexBuffer.unbind(gl11);
        } else if (texture) {
            // Otherwise GL reads the floats from client memory, starting at the buffer's
            // beginning.
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, buffer.positionBuffer(0));
        } else {
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, buffer.positionBuffer(0));
        }
    }
}
