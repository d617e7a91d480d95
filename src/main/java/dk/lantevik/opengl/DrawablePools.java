/*
 * Holds one object pool per drawable type, each created with its own object count, and checks all
 * six pools at once. Each DrawablePool builds its objects by reflection through the class's
 * no-argument constructor and records itself on them. On release it resets each object, so a
 * reused object starts with cleared state.
 */
package dk.lantevik.opengl;

import app.core.DebugFlags;
import app.core.GlyphSprite;
import app.core.LineShape;
import app.core.PaintedSprite;
import app.core.TextLabel;
import app.core.TextureSprite;
import dk.lantevik.gamegraph.ObjectPool;

/**
 * Note: When creating a new pool you have to remember to add it to
 * allPoolsAvailable otherwise the method will not work
 */
public class DrawablePools {
	public final DrawablePool bitmapPool = new DrawablePool(TextureSprite.class, 200);
	public final DrawablePool circlePool = new DrawablePool(CircleShape.class, 10);
	public final DrawablePool numberPool = new DrawablePool(GlyphSprite.class, 40);
	public final DrawablePool stringPool = new DrawablePool(TextLabel.class, 10);
	public final DrawablePool linesPool = new DrawablePool(LineShape.class, 10);
	public final DrawablePool gridPool = new DrawablePool(PaintedSprite.class, 100);

	/**
	 * The check stops at the first pool that reports false. When any pool fails, the used counts
	 * of all six are logged, so a leak can be traced to its type.
	 */
	public boolean allPoolsAvailable() {
		final boolean ret = bitmapPool.allAvailable() && circlePool.allAvailable() && numberPool.allAvailable()
				&& linesPool.allAvailable() && gridPool.allAvailable() && stringPool.allAvailable();

		if (!ret) {
			DebugFlags.warn("FourPixels", "bitmapPool: " + bitmapPool.getUsedCount());
			DebugFlags.warn("FourPixels", "circlePool: " + circlePool.getUsedCount());
			DebugFlags.warn("FourPixels", "numberPool: " + numberPool.getUsedCount());
			DebugFlags.warn("FourPixels", "linesPool: " + linesPool.getUsedCount());
			DebugFlags.warn("FourPixels", "gridPool: " + gridPool.getUsedCount());
			DebugFlags.warn("FourPixels", "stringPool: " + stringPool.getUsedCount());
		}
		return ret;
	}

	@Override
	public String toString() {
		return "DrawableFactory [bitmapPool=" + bitmapPool + ", circlePool="
				+ circlePool + ", numberPool=" + numberPool + ", linesPool="
				+ linesPool + ", gridPool=" + gridPool + "]";
	}

	public class DrawablePool extends ObjectPool {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public DrawablePool(Class<? extends Drawable2> drawableClass, int numObjects) {
			// The drawable class is cast through the raw Class type, which is why the unchecked
			// and rawtypes warnings are suppressed.
			super((Class) drawableClass, numObjects);
		}

		@Override
		public void release(Object r) {
			((Drawable2) r).reset();
			super.release(r);
		}

		@Override
		public Drawable2 createObject() throws IllegalAccessException, InstantiationException {
			// Each pooled class needs an accessible no-argument constructor, or newInstance throws
			// one of the declared exceptions.
			final Drawable2 res = (Drawable2) objectClass.newInstance();
			// Recording the pool lets the drawable later find the pool it belongs to.
			res.setPool(this);
			return res;
		}

		@Override
		public String toString() {
			return "usedCount=" + getUsedCount();
		}
	}

}
