/*
 * Bounds of a tiled dataset with their spatial reference. TilingSchemaHelper.WriteMetaInfo writes
 * it into conf.cdi, and ReadESRIMetaInfo returns it as the second item of its tuple.
 */
package maptile.schema;

/**
 * 数据范围（conf.cdi 的内容）及其空间参考
 */
public class EnvelopeN {
    private double xMin;
    private double yMin;
    private double xMax;
    private double yMax;
    /**
     * Stays null until set; the tests set CGCS2000, which reads back with WKID 4490.
     */
    private SpatialReference spatialReference;

    public double getxMin() {
        return xMin;
    }

    public void setxMin(double xMin) {
        this.xMin = xMin;
    }

    public double getyMin() {
        return yMin;
    }

    public void setyMin(double yMin) {
        this.yMin = yMin;
    }

    public double getxMax() {
        return xMax;
    }

    public void setxMax(double xMax) {
        this.xMax = xMax;
    }

    public double getyMax() {
        return yMax;
    }

    public void setyMax(double yMax) {
        this.yMax = yMax;
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    public void setSpatialReference(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }
}
