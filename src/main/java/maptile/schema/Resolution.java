/*
 * Describes one level's tile matrix: where its top-left corner sits in map units, how many tiles
 * it has across and down, a tile's size in pixels, and its scale both as a denominator and as map
 * units per pixel.
 */
package maptile.schema;

/**
 * 一个级别的切片矩阵：左上角、行列数、瓦片像素大小、比例尺分母与每像素单位数
 */
public class Resolution {
    private int id;
    /**
     * Left is the x of the matrix's left edge in map units; top is the y of its upper edge.
     */
    private double left;
    private double top;
    /**
     * Matrix width counts tile columns; matrix height counts tile rows.
     */
    private int matrixWidth;
    private int matrixHeight;
    private int tileWidth;
    private int tileHeight;
    private double scaleDenominator;
    /**
     * Map units per pixel. TileTransform multiplies a level's units per pixel by its tile size, so
     * 256 pixels at 0.17578125 cover 45 units per tile.
     */
    private double unitsPerPixel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public int getMatrixWidth() {
        return matrixWidth;
    }

    public void setMatrixWidth(int matrixWidth) {
        this.matrixWidth = matrixWidth;
    }

    public int getMatrixHeight() {
        return matrixHeight;
    }

    public void setMatrixHeight(int matrixHeight) {
        this.matrixHeight = matrixHeight;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public void setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public void setTileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
    }

    public double getScaleDenominator() {
        return scaleDenominator;
    }

    public void setScaleDenominator(double scaleDenominator) {
        this.scaleDenominator = scaleDenominator;
    }

    public double getUnitsPerPixel() {
        return unitsPerPixel;
    }

    public void setUnitsPerPixel(double unitsPerPixel) {
        this.unitsPerPixel = unitsPerPixel;
    }
}
