/*
 * Converts between map extents and tile ranges for one level of a TileSchema, using that level's
 * origin, tile size in pixels and units per pixel. WorldToTile finds the columns and rows that
 * cover an extent and clips them to the level's matrix. TileToWorld returns the exact extent of a
 * range's tiles.
 */
package maptile.util;

import maptile.MapExtent;
import maptile.TileRange;
import maptile.schema.TileSchema;

/**
 * 地图坐标与瓦片行列号的转换，行号自原点（左上角）向下计数
 */
public class TileTransform {
    /**
     * 求覆盖指定范围的瓦片行列范围，并裁剪到该级别的切片矩阵内
     * @param extent 地图范围
     * @param level 级别
     * @param schema 切片方案
     * @return 瓦片行列范围
     */
    public static TileRange WorldToTile(MapExtent extent, int level, TileSchema schema) {
        double unitsPerPixel = schema.getResolutions().get(level).getUnitsPerPixel();
        double tileSpanX = schema.getTileWidth(level) * unitsPerPixel;
        double tileSpanY = schema.getTileHeight(level) * unitsPerPixel;
        double originX = schema.getOriginX(level);
        double originY = schema.getOriginY(level);

        // Example: origin -180, 90 with 45-unit tiles and the extent 100..130 by 20..50 gives
        // column floor(280/45) = 6 to ceil(310/45) - 1 = 6, and rows floor(40/45) = 0 to
        // ceil(70/45) - 1 = 1.
        int firstCol = (int) Math.floor((extent.getMinX() - originX) / tileSpanX);
        // Subtracting one after ceil keeps an edge that lies exactly on a boundary from adding a
        // tile: maxX 135 gives 315/45 = 7, so the last column is 6.
        int lastCol = (int) Math.ceil((extent.getMaxX() - originX) / tileSpanX) - 1;
        // Rows count down from originY, so maxY gives the first row and minY gives the last.
        int firstRow = (int) Math.floor((originY - extent.getMaxY()) / tileSpanY);
        int lastRow = (int) Math.ceil((originY - extent.getMinY()) / tileSpanY) - 1;

        // 裁剪到切片矩阵
        int matrixFirstCol = schema.getMatrixFirstCol(level);
        int matrixFirstRow = schema.getMatrixFirstRow(level);
        // If the extent lies wholly outside the matrix, first passes last after clipping, and the
        // counts below come out zero or negative.
        firstCol = Math.max(firstCol, matrixFirstCol);
        lastCol = Math.min(lastCol, matrixFirstCol + schema.getMatrixWidth(level) - 1);
        firstRow = Math.max(firstRow, matrixFirstRow);
        lastRow = Math.min(lastRow, matrixFirstRow + schema.getMatrixHeight(level) - 1);

        // The counts include both ends: columns 12 to 13 give 2.
        return new TileRange(firstCol, firstRow, lastCol - firstCol + 1, lastRow - firstRow + 1);
    }

    /**
     * 求瓦片行列范围覆盖的地图范围
     * @param range 瓦片行列范围
     * @param level 级别
     * @param schema 切片方案
     * @return 地图范围
     */
    public static MapExtent TileToWorld(TileRange range, int level, TileSchema schema) {
        double unitsPerPixel = schema.getResolutions().get(level).getUnitsPerPixel();
        double tileSpanX = schema.getTileWidth(level) * unitsPerPixel;
        double tileSpanY = schema.getTileHeight(level) * unitsPerPixel;
        double originX = schema.getOriginX(level);
        double originY = schema.getOriginY(level);

        // This is the reverse of the unclipped arithmetic: column 6 and rows 0..1 with 45-unit
        // tiles give x 90..135 and y 0..90. Y is subtracted because rows run downward.
        double minX = originX + range.getFirstCol() * tileSpanX;
        double maxX = originX + (range.getFirstCol() + range.getColCount()) * tileSpanX;
        double maxY = originY - range.getFirstRow() * tileSpanY;
        double minY = originY - (range.getFirstRow() + range.getRowCount()) * tileSpanY;
        return new MapExtent(minX, minY, maxX, maxY);
    }
}
