/*
 * Mutable holder for one tile: a reader such as the WMTS reader fills it in getTileInfo, and
 * ITileWriter.write stores its data under level, row and col.
 */
package maptile;

/**
 * 瓦片信息：级别、行号、列号、图片格式与图片数据
 */
public class TileInfo {
    private int level;
    private int row;
    private int col;
    private String format;
    private byte[] data;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public String getFormat() {
        return format;
    }

    /**
     * The tests pass names such as png or PNG, and the exploded writer throws for gif.
     */
    public void setFormat(String format) {
        this.format = format;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * The array is kept by reference, so changing it after setData changes the tile.
     */
    public void setData(byte[] data) {
        this.data = data;
    }
}
