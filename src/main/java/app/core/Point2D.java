/*
 * Vector2 that keeps its coordinates in its own public x and y fields and overrides the setters
 * and getters to read and write them.
 */
package app.core;

public class Point2D extends Vector2 {
    public float x;
    public float y;

    public Point2D() {
    }

    public Point2D(float x, float y) {
        super(x, y);
    }

    @Override
    public Vector2 setXY(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }
}
