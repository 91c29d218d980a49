/*
 * Immutable rectangle in map units: TileTransform.WorldToTile reads its bounds to choose tiles,
 * and TileToWorld builds one from a tile range.
 */
package maptile;

/**
 * 地图范围：最小、最大 X 与 Y 坐标
 */
public class MapExtent {
    private double minX;
    private double minY;
    private double maxX;
    private double maxY;

    /**
     * The values are stored unchanged, so callers must pass each minimum before its maximum.
     */
    public MapExtent(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public double getMinX() {
        return minX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMaxY() {
        return maxY;
    }
}
