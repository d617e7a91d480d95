/*
 * Abstract 2D vector whose storage belongs to subclasses through setXY, setX, setY, getX and getY;
 * the other operations are built on those five accessors. Many mutators change this vector in
 * place and return it for chaining. The static leftHanded flag, shared by every instance, flips
 * the direction of rotate, the 90-degree rotations and the left/right side tests. The static
 * formatter gives toString five fixed decimals with an explicit plus sign.
 */
package app.core;

import java.text.DecimalFormat;

public abstract class Vector2
{
    /**
     * Static and unsynchronised: one setting applies to all vectors at once, including ones
     * already created.
     */
    public static boolean leftHanded;
    public static DecimalFormat formatter;

    static
    {
        // Example, in a locale with a dot separator: 1.5f prints as "+1.50000" and -0.25f as
        // "-0.25000".
        formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(5);
        formatter.setMinimumFractionDigits(5);
        formatter.setPositivePrefix("+");
    }


    /**
     * Calls no setter, so the coordinates are whatever the subclass initialises.
     */
    public Vector2()
    {
    }

    /**
     * Constructs a 2D vector with the given coordinates.
     *
     * @param x
     * @param y
     */
    public Vector2(float x, float y)
    {
        // setXY is a subclass override run from this constructor, so it executes before the
        // subclass's own field initialisers, which may then overwrite the stored values.
        setXY(x, y);
        // Debug-only finiteness check; it has no effect on the result.
        if (Logging.enabled && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY()))
        {
            Float.isNaN(getY());
        }
    }

    public Vector2(Vector2 v)
    {
        set(v);
    }

    public Vector2(Vector2 a, Vector2 b)
    {
        // Stores b minus a, the vector pointing from a to b: a (1,1) and b (4,5) give (3,4).
        setFromDifference(a, b);
    }

    public final Vector2 rotate(float angle)
    {
        boolean debug = Logging.enabled;

        // The angle is negated unless leftHanded is set; with leftHanded false and angle π/2,
        // (1,0) becomes about (0,-1).
        final double angleInDegrees = -angle * ((Vector2.leftHanded) ? -1 : 1);
        final float cos = (float) Math.cos(angleInDegrees);
        final float sin = (float) Math.sin(angleInDegrees);

        // Both components are read before setXY, so the new y is computed from the old x rather
        // than the updated one.
        float x = getX();
        float y = getY();

        setXY(x * cos - y * sin, x * sin + y * cos);

        return this;
    }

    public abstract Vector2 setXY(float x, float y);

    public abstract void setX(float x);

    public abstract void setY(float y);

    public abstract float getX();

    public abstract float getY();

    public final Vector2 scale(float f)
    {
        setXY(getX() * f, getY() * f);

        if (Logging.enabled && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY()))
        {
            Float.isNaN(getY());
        }

        return this;
    }

    public final Vector2 setLength(float r)
    {
        // normalize throws IllegalStateException for a zero vector; otherwise (3,4) with r 10
        // becomes (6,8).
        normalize();
        scale(r);
        return this;
    }

    public final Vector2 set(Vector2 v)
    {
        setXY(v.getX(), v.getY());
        return this;
    }

    public final Vector2 setFromDifference(Vector2 a, Vector2 b)
    {
        setXY(b.getX() - a.getX(), b.getY() - a.getY());

        if (Logging.enabled && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY()))
        {
            Float.isNaN(getY());
        }

        return this;
    }

    public final void setPolar(float angle, float r)
    {
        // (cos, sin) has length about 1, so the normalize inside setLength cannot hit the zero
        // case; a negative r points the vector the opposite way.
        setXY((float) (Math.cos(angle)), (float) (Math.sin(angle)));
        setLength(r);

        if (Logging.enabled && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY()))
        {
            Float.isNaN(getY());
        }
    }

    public void subX(float v)
    {
        setX(getX() - v);
    }

    public final Vector2 subtract(Vector2 v)
    {
        setXY(getX() - v.getX(), getY() - v.getY());

        if (Logging.enabled && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY()))
        {
            Float.isNaN(getY());
        }

        return this;
    }

    public final Vector2 setZero()
    {
        setXY(0, 0);
        return this;
    }

    public final Vector2 translate(float dx, float dy)
    {
        setXY(getX() + dx, getY() + dy);

        if (Logging.enabled && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY()))
        {
            Float.isNaN(getY());
        }

        return this;
    }

    public final Vector2 add(Vector2 v)
    {
        setXY(getX() + v.getX(), getY() + v.getY());

        if (Logging.enabled && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY()))
        {
            Float.isNaN(getY());
        }

        return this;
    }


    public final Vector2 addScaledXY(float s, float x, float y)
    {
        setXY(getX() + s * x, getY() + s * y);

        if (Logging.enabled && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY()))
        {
            Float.isNaN(getY());
        }

        return this;
    }

    public final Vector2 addScaled(float s, Vector2 v)
    {
        setXY(getX() + s * v.getX(), getY() + s * v.getY());

        if (Logging.enabled && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY()))
        {
            Float.isNaN(getY());
        }

        return this;
    }

    public void addX(float dx)
    {
        setX(getX() + dx);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof Vector2))
        {
            return false;
        }
        final Vector2 other = (Vector2) obj;
        // Compares raw float bits, so NaN equals NaN and 0.0 differs from -0.0, keeping equals
        // consistent with hashCode.
        return (Float.floatToIntBits(getX()) != Float.floatToIntBits(other.getX())) ? false : (Float.floatToIntBits(getY()) != Float.floatToIntBits(other.getY())) ? false : true;
    }

    public final void addY(float v)
    {
        setY(getY() + v);
    }

    public final float angle()
    {
        final float x = getX();
        final float y = getY();
        if (Logging.enabled && x == 0)
        {
            int ySign = y > 0 ? 1 : y == 0 ? 0 : -1;
        }
        return Geometry.angle(0, 0, x, y);
    }

    public final boolean isOnLeft(Vector2 v)
    {
        // (vx, vy) is this vector turned 90 degrees for the current handedness; a positive dot
        // product with v puts v on that side. Right-handed, this (1,0) gives (0,1), so v (0,2)
        // scores 2 and counts as left.
        final float vx = (leftHanded) ? getY() : -getY();
        final float vy = (leftHanded) ? -getX() : getX();
        return (vx * v.getX() + vy * v.getY()) > 0;
    }

    @Override
    public int hashCode()
    {
        // Built from the same bit patterns equals compares, so equal vectors always hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + Float.floatToIntBits(getX());
        result = prime * result + Float.floatToIntBits(getY());
        return result;
    }

    public final boolean isOnLeftOrCollinear(Vector2 v)
    {
        final float vx = (leftHanded) ? getY() : -getY();
        final float vy = (leftHanded) ? -getX() : getX();
        // The >= also accepts a v that is parallel or opposite to this vector, and a zero v.
        return (vx * v.getX() + vy * v.getY()) >= 0;
    }

    public final boolean isOnRight(Vector2 v)
    {
        final float vx = (leftHanded) ? getY() : -getY();
        final float vy = (leftHanded) ? -getX() : getX();
        // Strictly negative, so collinear vectors are neither on the left nor on the right.
        return (vx * v.getX() + vy * v.getY()) < 0;
    }

    public final float distanceTo(float x, float y)
    {
        final float dx = getX() - x;
        final float dy = getY() - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public final float distance(Vector2 v)
    {
        final float dx = getX() - v.getX();
        final float dy = getY() - v.getY();
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Avoids the square root; enough for comparing distances, since squaring keeps their order for
     * non-negative values.
     */
    public final float distanceSquared(Vector2 v)
    {
        final float dx = getX() - v.getX();
        final float dy = getY() - v.getY();
        return dx * dx + dy * dy;
    }

    public final float cross(Vector2 v)
    {
        // Z component of the 3D cross product, independent of leftHanded: (1,0) crossed with (0,1)
        // gives 1.
        return getX() * v.getY() - getY() * v.getX();
    }

    public final float cosineWith(Vector2 v)
    {
        final float lengthSquaredA = getX() * getX() + getY() * getY();
        final float lengthSquaredB = v.getX() * v.getX() + v.getY() * v.getY();
        // Returns NaN when either vector is zero, because the zero dot product is divided by a
        // zero length.
        return (getX() * v.getX() + getY() * v.getY()) / (float) Math.sqrt(lengthSquaredA) / (float) Math.sqrt(lengthSquaredB);
    }

    public String toString()
    {
        return "Vector2 [x=" + formatter.format(getX()) + ", y=" + formatter.format(getY()) + "]";
    }

    public final void negate()
    {
        setXY(-getX(), -getY());
    }

    public final void reflectX(float xLine)
    {
        // Mirrors across the vertical line x = xLine: with xLine 2, x 5 becomes -1; y is
        // untouched.
        setX(2 * xLine - getX());
        if (Logging.enabled && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY()))
        {
            Float.isNaN(getY());
        }
    }

    public final Vector2 rotate90CCW()
    {
        // Right-handed, (1,0) becomes (0,1); with leftHanded set the same call gives (0,-1).
        if (leftHanded)
        {
            setXY(getY(), -getX());
        } else
        {
            setXY(-getY(), getX());
        }
        return this;
    }

    public final Vector2 rotate90CW()
    {
        if (leftHanded)
        {
            setXY(-getY(), getX());
        } else
        {
            setXY(getY(), -getX());
        }
        return this;
    }

    public boolean isZero()
    {
        // Exact comparison, so -0.0 counts as zero here even though equals treats it as different
        // from 0.0.
        return (getX() == 0 && getY() == 0);
    }

    public final float length()
    {
        return (float) Math.sqrt(lengthSquared());
    }

    public final float lengthSquared()
    {
        final float x = getX();
        final float y = getY();
        return x * x + y * y;
    }

    public void scaleX(float f)
    {
        setX(getX() * f);
    }

    public final Vector2 multiply(Vector2 v)
    {
        // Component-wise product, not a dot product: (2,3) times (4,5) gives (8,15).
        setXY(getX() * v.getX(), getY() * v.getY());

        if (Logging.enabled && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY()))
        {
            Float.isNaN(getY());
        }

        return this;
    }

    /**
     * Returns the length measured before scaling, so (3,4) returns 5 and becomes (0.6, 0.8).
     */
    public final float normalize()
    {
        final float len = length();
        if (len == 0)
        {
            throw new IllegalStateException("Cannot normalize zero vector");
        }
        setXY(getX() / len, getY() / len);
        if (Logging.enabled && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY()))
        {
            Float.isNaN(getY());
        }
        return len;
    }

    public final void project(Vector2 v)
    {
        final float vx = v.getX();
        final float vy = v.getY();
        // The dot product is not divided by v's squared length, so v is expected to have unit
        // length: (3,4) projected onto (1,0) gives (3,0).
        final float scale = (getX() * vx + getY() * vy);
        setXY(vx * scale, vy * scale);
    }

}
