/*
 * An abstract pooled drawable: subclasses implement draw, and the pool that created an instance is
 * recorded so the instance can be returned there. That pool calls reset on release to clear
 * per-use state before reuse.
 */
package dk.lantevik.opengl;

import app.core.DebugFlags;
import dk.lantevik.gamegraph.ObjectPool;

public abstract class Drawable2 extends AllocGuard {
	public int layer = 0;
	public float priority = 0;
	/**
	 * This is static, so one value applies to every drawable.
	 */
	public static float globalScale = 1.0f;
	public ObjectPool owningPool;
	public String tag;

	public abstract void draw(float x, float y, float zoom, float scaleX, float scaleY);

	public void setPool(ObjectPool _pool) {
		this.owningPool = _pool;
	}

	public ObjectPool getPool() {
		return owningPool;
	}

	public void reset() {
		if (DebugFlags.checks)
			layer = 0;
		tag = "";
	}

	public float getPriority() {
		return priority;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	/**
	 * Empty by default; subclasses may override it.
	 */
	public void onAcquire() {
	}

}
