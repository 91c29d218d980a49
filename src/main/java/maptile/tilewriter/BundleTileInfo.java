/*
 * Plain holder of figures for one compact-cache bundle: the rows and columns it covers, how many
 * tiles it holds, the size of its largest tile and where its data ends.
 */
package maptile.tilewriter;

/**
 * 一个 bundle 文件头的缓存：覆盖的行列范围、瓦片数量、最大瓦片字节数与数据末尾位置
 */
public class BundleTileInfo {
    /**
     * TileHelper.GetBundleName names a bundle after its start row and column rounded down to a
     * multiple of 128, so row 300 belongs to the bundle that starts at row 256.
     */
    private int startRow;
    private int endRow;
    private int startCol;
    private int endCol;
    private int tileCount;
    private int maxTileSize;
    private int totalTileSize;

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public int getEndRow() {
        return endRow;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public int getStartCol() {
        return startCol;
    }

    public void setStartCol(int startCol) {
        this.startCol = startCol;
    }

    public int getEndCol() {
        return endCol;
    }

    public void setEndCol(int endCol) {
        this.endCol = endCol;
    }

    public int getTileCount() {
        return tileCount;
    }

    public void setTileCount(int tileCount) {
        this.tileCount = tileCount;
    }

    public int getMaxTileSize() {
        return maxTileSize;
    }

    public void setMaxTileSize(int maxTileSize) {
        this.maxTileSize = maxTileSize;
    }

    public int getTotalTileSize() {
        return totalTileSize;
    }

    public void setTotalTileSize(int totalTileSize) {
        this.totalTileSize = totalTileSize;
    }
}
