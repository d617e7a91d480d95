/*
 * Places a scaled bitmap on a line segment at a given x, pushes it off the segment along the
 * segment's normal and turns it to match that normal, then renders it until it is collected.
 * Terrain objects share a static counter that cycles their draw order, while diamonds and speed
 * vials get a fixed higher order. Objects sort by x, and isNear tests whether a pair of points
 * comes within reach of an uncollected object.
 */
package com.valdatro.slideandfly.components.islands;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import core.Camera;
import core.GameState;
import core.Geometry;
import core.Sprite;
import core.Texture;
import core.Vector2;

import dk.lantevik.opengl.GLRegistry;

public final class IslandObject
  implements Comparable
{
  private static Vector2 scratch = new Vector2();
  private static int drawOrderCounter = 95;
  public final float angle;
  public final Texture bitmap;
  public final int drawOrder;
  public final Vector2 position = new Vector2();
  public final float radius;
  public final float scale;
  public final IslandObject.Type type;
  boolean collected = false;

  public IslandObject(ScaledBitmapDefinitions.Drawable paramDrawable, float paramFloat1, Vector2 paramVector21, Vector2 paramVector22, IslandObject.Type paramType, float paramFloat2, float paramFloat3)
  {
    this.scale = paramFloat2;
    this.bitmap = ScaledBitmapDefinitions.loadDrawable(paramDrawable);
    // The y is interpolated linearly between the two endpoints: x 5 on a segment from (0,0) to
    // (10,4) gives f 0.5 and y 2.
    float f = (paramFloat1 - paramVector21.x()) / (paramVector22.x() - paramVector21.x());
    float f2 = paramVector21.y();
    this.position.set(paramFloat1, f * (paramVector22.y() - paramVector21.y()) + f2);
    // move the object off the line along its normal
    scratch.setToDifference(paramVector21, paramVector22).normalise().perpendicular();
    // The shift is the third float times the scale times half the bitmap size; for example, size
    // 32, scale 2 and factor 1 move the position 32 units along the normal.
    this.position.addScaled(paramFloat3 * paramFloat2 * this.bitmap.size / 2.0F, scratch);
    this.angle = scratch.angle();
    this.radius = (this.bitmap.size / 2.0F);
    this.type = paramType;
    if ((!paramType.equals(IslandObject.Type.SpeedVial)) && (!paramType.equals(IslandObject.Type.Diamond)))
    {
      // terrain objects cycle through the draw orders 95 to 105
      int i = 1 + drawOrderCounter;
      // Example: with the counter at 105, the next terrain object gets 95 rather than 106, which
      // stays reserved for diamonds and speed vials.
      if (i > 105)
        i = 95;
      drawOrderCounter = i;
      this.drawOrder = drawOrderCounter;
      return;
    }
    this.drawOrder = 106;
  }

  @Override
  public final int compareTo(Object paramObject)
  {
    IslandObject localIslandObject = (IslandObject)paramObject;
    float f1 = this.position.x();
    float f2 = localIslandObject.position.x();
    int i;
    if (f1 < f2)
      i = -1;
    else if (f1 > f2)
      i = 1;
    else
      i = 0;
    return i;
  }

  public final boolean isNear(Vector2 paramVector21, Vector2 paramVector22)
  {
    // Reach is 24 beyond the radius and is compared squared, so a radius of 16 gives a limit of 40
    // squared, which is 1600; collected objects are never near.
    float f = 24.0F + this.radius;
    if ((!this.collected) && (Geometry.distanceSquared(paramVector21, paramVector22, this.position) < f * f))
      return true;
    return false;
  }

  public final void render(Camera paramCamera)
  {
    if (!this.collected)
    {
      // A sprite is taken from the shared pool on every draw.
      Sprite localSprite = GLRegistry.pools.sprites.obtain();
      localSprite.setScale(this.scale);
      localSprite.setVisible(true);
      localSprite.setRotation(this.angle);
      // Speed vials show the slow vial bitmap while the vial boost is both enabled and active.
      if ((GameState.current.vialBoostEnabled) && (this.type == IslandObject.Type.SpeedVial) && (GameState.current.vialBoostActive))
        localSprite.setTexture(ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.slowvial));
      else
        localSprite.setTexture(this.bitmap);
      GLRegistry.renderer.draw(localSprite, this.position.x(), this.position.y(), this.drawOrder, paramCamera);
    }
  }

  public final void collect()
  {
    this.collected = true;
  }

    public enum Type
    {
      TerrainObject,
      Diamond,
      SpeedVial
    }
}
