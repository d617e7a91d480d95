/*
 * Builds a nine-patch as a 3x3 QuadGrid mesh. Insets from ScaledBitmapDefinitions split both the
 * texture coordinates and the output positions into three bands per axis. The corner bands keep
 * the texture's own size, while the middle band stretches to fill the requested size. NinePatch
 * then queues a pooled PaintedSprite with that mesh into the shared sprite batch each time it is
 * drawn.
 */
package dk.lantevik.opengl;

import app.core.Mesh;
import app.core.PaintedSprite;
import app.core.QuadGrid;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

public class NinePatchBuilder {

    private static final float _0 = 0;
    private static final float _1 = 1;
    
    /**
     * Split positions as fractions of the texture. right and bottom are measured from the left and
     * top edges; for example, right 0.75 makes the right band the last quarter.
     */
    public static class NinePatchInsets {
        /**
         * Reads the first four entries in the order left, right, top, bottom.
         */
        public NinePatchInsets(float[] m) {
            this(m[0], m[1], m[2], m[3]);
        }

        public NinePatchInsets(float left, float right, float top, float bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
        public final float left;
        public final float right;
        public final float top;
        public final float bottom;
    }

    public static NinePatch buildNinePatch(ScaledBitmapDefinitions.Drawable bmd, GLTexture texture, float width,
                                           float height) {
        texture.requestLoad();
        NinePatchInsets m = ScaledBitmapDefinitions.createNinePatch(bmd);
        QuadGrid grid = new QuadGrid(3, 3, true, true, false);
        // Four band boundaries per axis: 0, first split, second split, 1.
        float[] ux = new float[] { _0, m.left, _1-(_1-m.right), _1 };
        float[] uy = new float[] { _0, m.top, _1-(_1-m.bottom), _1 };
        // Scales the boundaries into the texture's crop range so the quads sample only that part.
        for (int i = 0; i < 4; i++) {
            ux[i] *= texture.cropX;
            uy[i] *= texture.cropY;
        }
        // Corners keep texture-pixel widths. For example, texture width 64, left 0.25, right 0.75
        // and width 200 give 0, 16, 184, 200. A width below the combined corners, here 32, puts
        // the third boundary before the second.
        float[] op =new float[] {_0, texture.width*m.left, width-texture.width*(_1-m.right), width};
        float[] oy =new float[] {_0, texture.height*m.top, height-texture.height*(_1-m.bottom), height};
        for (int y = 0 ; y < 3 ; y++) {
            for (int x = 0 ; x < 3 ; x++) {
                // Quad (x, y) spans boundaries x to x+1 and y to y+1 in both the texture
                // coordinates and the positions.
                grid.setQuadRect(x, y, ux[x], uy[y], ux[x+1], uy[y+1]);
                grid.setQuadFloats(x, y, op[x], oy[y], op[x+1], oy[y+1]);
            }
        }
        return new NinePatch(texture, grid);
    }
    
    public static class NinePatch {
    	public NinePatch(GLTexture texture, Mesh mesh) {
    		this.texture = texture;
    		this.mesh = mesh;
    	}
        public GLTexture texture;
        public Mesh mesh;

        public void draw(float x, float y, int layer, boolean invalidate, int priority) {
            // The pooled object is cast to PaintedSprite and handed to the batch, which receives
            // it together with the layer and invalidate flag.
            PaintedSprite q = (PaintedSprite) GLRegistry.pools.gridPool.acquire();
                q.setTexture(texture, false);
                q.setMesh(mesh);
                q.setColor(-456124);
                q.setPriority(priority);
                GLRegistry.spriteBatch.queueQuad(q, x, y, layer, invalidate);
        }
    }
}
