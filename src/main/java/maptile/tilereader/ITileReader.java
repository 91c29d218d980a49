package maptile.tilereader;

import maptile.TileInfo;

/**
 * Source of single tiles addressed by level, row and column.
 */
public interface ITileReader {
    /**
     * 获取指定瓦片
     * @param level 瓦片级别
     * @param row 行号
     * @param col 列号
     * @return 瓦片信息
     */
    TileInfo getTileInfo(int level, int row, int col);
}
