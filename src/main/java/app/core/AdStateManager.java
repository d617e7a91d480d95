/*
 * Keeps one shared ad layout state: size, maximum height, vertical animation offset and
 * visibility, plus enabled and paused flags and a one-shot pending ad. Each synchronized setter
 * that changes layout calls updateState, which builds a fresh AdStateInfo. While visible, that
 * snapshot also becomes lastVisibleState; while hidden, currentState becomes all zeros. Readers
 * take lastVisibleState through getScaledStateInfo, which first stamps the requested display scale
 * on it.
 */
package app.core;

public class AdStateManager {
    public static final AdStateManager INSTANCE = new AdStateManager();
    public int adHeight;
    public int adWidth;
    public boolean enabled;
    public int animationYOffset;
    public boolean paused;
    public int maxHeight;
    public boolean visible;
    /**
     * Both snapshots start zeroed, so every scaled getter returns 0 until the first visible
     * update.
     */
    public AdStateInfo currentState = new AdStateInfo(0, false, 0, 0, 0);
    public AdStateInfo lastVisibleState = new AdStateInfo(0, false, 0, 0, 0);
    public PendingAd pendingAd;

    /**
     * Every field is final except displayScale, which divides each scaled getter; a scale of 0
     * yields Infinity or NaN from float division rather than an exception.
     */
    public static class AdStateInfo {
        public float displayScale;
        public final int adAnimationYOffset;
        public final int currentAdHeight;
        public final int currentAdWidth;
        public final boolean isAdVisible;
        public final int maxHeight;

        public AdStateInfo(int adAnimationYOffset, boolean isAdVisible, int currentAdWidth, int currentAdHeight, int maxHeight) {
            this.displayScale = 1.0f;
            this.adAnimationYOffset = adAnimationYOffset;
            this.isAdVisible = isAdVisible;
            this.currentAdWidth = currentAdWidth;
            this.currentAdHeight = currentAdHeight;
            this.maxHeight = maxHeight;
        }

        /**
         * Falls back to maxHeight when no positive height is known; for example, currentAdHeight
         * 0, maxHeight 300 and displayScale 2 give 150.
         */
        public float currentOrMaxHeightScaled() {
            int height = this.currentAdHeight;
            if (height <= 0) {
                height = this.maxHeight;
            }
            return height / this.displayScale;
        }

        public float heightScaled() {
            return this.currentAdHeight / this.displayScale;
        }

        public float maxHeightScaled() {
            return this.maxHeight / this.displayScale;
        }

        public void setDisplayScale(float scale) {
            this.displayScale = scale;
        }

        public float widthScaled() {
            return this.currentAdWidth / this.displayScale;
        }

        @Override
        public String toString() {
            return "AdStateInfo{isAdVisible=" + this.isAdVisible + ", adAnimationYOffset=" + this.adAnimationYOffset + ", currentAdWidth=" + this.currentAdWidth + ", currentAdHeight=" + this.currentAdHeight + ", maxHeight=" + this.maxHeight + ", displayScale=" + this.displayScale + ", widthScaled=" + widthScaled() + ", heightScaled=" + heightScaled() + ", maxHeightScaled=" + maxHeightScaled() + ", currentOrMaxHeightScaled=" + currentOrMaxHeightScaled() + '}';
        }
    }

    public final AdStateInfo createStateInfo(boolean visible) {
        if (visible) {
            return new AdStateInfo(this.animationYOffset, this.visible, this.adWidth, this.adHeight, this.maxHeight);
        }
        // A hidden state is reported as all zeros, not as the last known sizes.
        return new AdStateInfo(0, false, 0, 0, 0);
    }

    public static AdStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Not synchronized itself; every caller shown is a synchronized method that already holds the
     * lock.
     */
    public final void updateState(boolean visible) {
        AdStateInfo createStateInfo = createStateInfo(visible);
        this.currentState = createStateInfo;
        if (visible) {
            this.lastVisibleState = createStateInfo;
        }
    }

    /**
     * Hands out the pending ad at most once; a second call returns null until setPendingAd runs
     * again.
     */
    public synchronized PendingAd takePendingAd() {
        PendingAd pending;
        pending = this.pendingAd;
        this.pendingAd = null;
        return pending;
    }

    /**
     * Mutates and returns the shared lastVisibleState object, so a scale set by one caller is seen
     * by every holder of that reference until the next visible update replaces it.
     */
    public synchronized AdStateInfo getScaledStateInfo(float scale) {
        this.lastVisibleState.setDisplayScale(scale);
        return this.lastVisibleState;
    }

    public synchronized boolean isEnabled() {
        return this.enabled;
    }

    public synchronized void setAdSize(int width, int height, int maxHeight) {
        this.adWidth = width;
        this.adHeight = height;
        // The stored maximum comes from Ranges.resolve over the requested value, the new height
        // and the previous maximum.
        this.maxHeight = Ranges.resolve(maxHeight, height, this.maxHeight);
        updateState(this.visible);
    }

    public synchronized void setAnimationYOffset(int offset) {
        boolean debug = DebugFlags.debug;
        this.animationYOffset = offset;
        updateState(this.visible);
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized void setPendingAd(int id) {
        this.pendingAd = new PendingAd(id);
    }

    public synchronized void setVisible(boolean visible) {
        boolean debug = DebugFlags.debug;
        this.visible = visible;
        updateState(visible);
    }

    /**
     * Each inner call rebuilds the snapshot, and only the second one holds both visible=true and
     * the new offset. The lock is reentrant, so the nested synchronized calls do not block.
     */
    public synchronized void showAtOffset(int offset) {
        setVisible(true);
        setAnimationYOffset(offset);
    }
}
