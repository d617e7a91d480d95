/*
 * Collects drawables for rendering. Each queue call wraps a sprite in a pooled RenderItem that
 * holds its position, layer and either a flip flag or a tint, and adds it to the BatchQueue.
 * flushBatch prepares the queue, then recycleBatch releases every item from last to first.
 * Releasing an item also releases its sprite to the sprite's own pool, so a sprite returned by any
 * draw helper must not be used after a flush. begin and end only toggle a flag. setClearColor sets
 * clearPending, and each recycle sets it back to GLRegistry.clearByDefault.
 */
package dk.lantevik.opengl;

import dk.lantevik.gamegraph.ObjectPool;

import app.core.BatchCursor;
import app.core.BatchQueue;
import app.core.Logging;
import app.core.PaintedSprite;
import app.core.Point2D;
import app.core.QuadGrid;
import app.core.RenderItem;
import app.core.Tint;
import app.core.TextureSprite;

/**
 * Collects sprites as render items in a batch queue.
 */
public class SpriteBatch extends AllocGuard {
	
	/**
	 * Pool of render items. Releasing an item also returns its sprite to the sprite's own pool.
	 */
	public class QuadPool extends ObjectPool {

		public QuadPool(final int chunkSize) {
		
			super(RenderItem.class, chunkSize);
		}

		@Override
		public void release(final Object item) {
			final RenderItem quad = (RenderItem) item;
			final Drawable2 sprite = quad.drawable;
			final ObjectPool pool = sprite.getPool();
			if (pool != null) {
				pool.release(sprite);
			}
			quad.reset();
			super.release(quad);
		}

		@Override
		public void grow(final int newN, final int oldN) {
		
			final Object[] items = getItems();
			for (int i = oldN; i < oldN + newN; i++) {
				items[i] = new RenderItem();
			}
		}
		
	}
	
	public final QuadPool itemPool;
	public final QuadGrid program;
	public final BatchQueue batch;
	public int clearColor;
	public boolean begun;
	public boolean clearPending;

	public SpriteBatch() {
		
		itemPool = new QuadPool(256);
		batch = new BatchQueue(256, 256, 2, 2);
		// One unit quad that every PaintedSprite made by addSprite and addPlainSprite shares as
		// its program.
		program = QuadGrid.createUnitQuad(false, false, null);
	}

	public void drawSprite(final Drawable2 sprite, final Point2D loc, final int layer, final Tint mask) {

		queueSprite(sprite, loc.getX(), loc.getY(), layer, mask);
	}
	
	public void drawQuad(final Drawable2 sprite, final Point2D loc, final int layer, final boolean flipOrientation) {

		queueQuad(sprite, loc.getX(), loc.getY(), layer, flipOrientation);
	}
	
	public void setClearColor(final int color) {
		
		clearColor = color;
		clearPending = true;
	}

	public void begin() {
		
		begun = true;
	}
	
	public PaintedSprite addSprite(final int frame, final float rotation, final float x, final float y, final float spwidth, final float spHeight, final int layer, final boolean flipped) {

		final PaintedSprite sprite = (PaintedSprite) GLRegistry.pools.gridPool.acquire();
		sprite.setFrame(frame);
		sprite.setRotation(rotation);
		sprite.setProgram(program);
		sprite.setSize(spwidth, spHeight);
		queueQuad(sprite, x, y, layer, flipped);
		return sprite;
	}

	/**
	 * The same as addSprite except that setRotation is never called.
	 */
	public PaintedSprite addPlainSprite(final int frame, final float x, final float y, final float spwidth, final float spHeight, final int layer, final boolean flipped) {
		
		final PaintedSprite sprite = (PaintedSprite) GLRegistry.pools.gridPool.acquire();
		sprite.setFrame(frame);
		sprite.setProgram(program);
		sprite.setSize(spwidth, spHeight);
		queueQuad(sprite, x, y, layer, flipped);
		return sprite;
	}

	/**
	 * Checks TextureSprite instances only; any other drawable passes with no check.
	 */
	public final void checkTexture(final Drawable2 sprite) {

		if (sprite instanceof TextureSprite) {
			final TextureSprite texSprite = (TextureSprite) sprite;
			if (texSprite.getTexture() == null) {
				throw new IllegalStateException("Texture null on allocation");
			}
		}
	}

	public final void recycleBatch(final BatchCursor it) {
		
		final int size = it.getSize();
		final Object[] items = it.getElements();
		final QuadPool pool = itemPool;
		// Walks from the end and removes the last element each step, so the cursor's size shrinks
		// in step with i.
		for (int i = size - 1; i >= 0; --i) {

			final RenderItem item = (RenderItem) items[i];
			pool.release(item);
			it.removeLast();
		}
		// Clearing after a flush falls back to the registry default until setClearColor is called
		// again.
		clearPending = GLRegistry.clearByDefault;
		if (Logging.debug && !GLRegistry.pools.allPoolsAvailable()) {
			GLRegistry.pools.toString();
		}
	}
	
	public void end() {
		
		begun = false;
	}

	public void flushBatch() {

		final BatchQueue queu = batch;
		queu.prepare();
		recycleBatch(queu.getCursor());
	}
	
	public int getClearColor() {
		
		return clearColor;
	}

	public BatchQueue getBatch() {
		
		// Prepares the queue before returning it, as flushBatch does before recycling.
		batch.prepare();
		return batch;
	}

	public boolean isBegun() {
		
		return begun;
	}
	
	public boolean isClearPending() {
		
		return clearPending;
	}
	
	public void queueSprite(final Drawable2 sprite, final float xPos, final float yPos, final int layer, final Tint tint) {
		
		if (Logging.debug) {
			checkTexture(sprite);
		}
		// Unlike queueQuad, this path does not call onAcquire in debug builds.
		final RenderItem item = (RenderItem) itemPool.acquire();
		item.initWithTint(sprite, xPos, yPos, layer, tint);
		batch.add(item);
	}

	public void queueQuad(final Drawable2 sprite, final float xPos, final float yPos, final int layer, final boolean flip) {
		
		// In debug builds only, checks that a texture sprite has a texture and calls the sprite's
		// onAcquire before queuing.
		if (Logging.debug) {
			checkTexture(sprite);
			sprite.onAcquire();
		}
		final RenderItem item = (RenderItem) itemPool.acquire();
		item.initWithFlip(sprite, xPos, yPos, layer, flip);
		batch.add(item);
	}
}
