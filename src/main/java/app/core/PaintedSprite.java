package app.core;

import dk.lantevik.opengl.Drawable2;
import dk.lantevik.opengl.GLTexture;

/**
 * A mesh drawn with a texture and a colour: either one quad (the frame) of a program grid stretched
 * to the sprite's size, or a whole mesh whose positions are already in virtual pixels.
 */
public class PaintedSprite extends Drawable2 {
    public QuadGrid program;
    public Mesh mesh;
    public GLTexture texture;
    public int frame;
    public float rotation;
    public float width = 1;
    public float height = 1;
    public int color = -1;

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void setProgram(QuadGrid program) {
        this.program = program;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The texture, loaded now when requested. */
    public void setTexture(GLTexture texture, boolean load) {
        this.texture = texture;
        if (load && texture != null) {
            texture.requestLoad();
        }
    }

    public void setMesh(Mesh mesh) {
        this.mesh = mesh;
    }

    public void setColor(int argb) {
        color = argb;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void reset() {
        // Restores the field defaults, so a reused sprite draws like a new one.
        super.reset();
        program = null;
        mesh = null;
        texture = null;
        frame = 0;
        rotation = 0;
        width = 1;
        height = 1;
        color = -1;
        priority = 0;
    }

    @Override
    public void draw(float x, float y, float zoom, float scaleX, float scaleY) {
        // The mip level follows the on-screen scale.
        final int level = texture != null ? texture.getMipLevel(scaleX * zoom) : 0;
        if (mesh != null) {
            // A whole mesh takes precedence over a program, and is scaled by zoom alone.
            mesh.drawTextured(LoadPriority.gl, texture, level, x * zoom, y * zoom, zoom, zoom, rotation, color, 0, mesh.triangleCount);
        } else if (program != null) {
            // Two triangles per frame: frame 3 draws triangles 6 and 7.
            program.drawTextured(LoadPriority.gl, texture, level, x * zoom, y * zoom, width * zoom, height * zoom, rotation, color, frame * 2, 2);
        }
        DrawModes.drawCalls++;
    }
}
