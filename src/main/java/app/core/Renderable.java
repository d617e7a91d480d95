package app.core;

import android.graphics.RectF;

import java.util.Arrays;

/** A {@link CornerSize} with a fixed size. */
public final class Renderable implements CornerSize {
  public final float size;

  /**
   * @param size the size returned for any bounds.
   */
  public Renderable(float size) {
    this.size = size;
  }

  /**
   * Bounds are ignored; every call returns the fixed size.
   */
  @Override
  public float getCornerSize(RectF bounds) {
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Renderable)) {
      return false;
    }
    Renderable other = (Renderable) o;
    return size == other.size;
  }

  @Override
  public int hashCode() {
    // Hashes a one-element array holding the boxed size.
    return Arrays.hashCode(new Object[] {size});
  }
}
