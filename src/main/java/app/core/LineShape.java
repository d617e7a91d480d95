/*
 * Draws a closed outline through the 2D points in the vertex buffer, untextured, in an ARGB colour
 * premultiplied by its alpha, translated to the position and scaled by size and the zoom.
 */
package app.core;

import dk.lantevik.opengl.Drawable2;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * An outline through 2D points, in a colour, scaled by its size.
 */
public class LineShape extends Drawable2 {
    public FloatBuffer vertices;
    public int vertexCount;
    public float size = 1;
    public int color = -1;

    @Override
    public void draw(float x, float y, float zoom, float scaleX, float scaleY) {
        // With no vertices set, nothing is drawn and the draw-call counter is not increased.
        if (vertices == null) {
            return;
        }
        final GL10 gl = LoadPriority.gl;
        gl.glDisable(GL10.GL_TEXTURE_2D);
        // Each channel is multiplied by the alpha, so 0x80ff0000 gives about (0.5, 0, 0, 0.5).
        final float a = (color >>> 24) / 255f;
        gl.glColor4f(((color >> 16) & 0xff) / 255f * a, ((color >> 8) & 0xff) / 255f * a, (color & 0xff) / 255f * a, a);
        gl.glPushMatrix();
        gl.glTranslatef(x * zoom, y * zoom, 0);
        gl.glScalef(size * zoom, size * zoom, 1);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices.position(0));
        gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, vertexCount);
        gl.glPopMatrix();
        DrawModes.drawCalls++;
    }
}
