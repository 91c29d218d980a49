/*
 * Map point where tile row and column counting starts; TileCacheInfo defaults it to -180, 90.
 */
package maptile.schema;

/**
 * 切片原点坐标
 */
public class TileOrigin {
    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
