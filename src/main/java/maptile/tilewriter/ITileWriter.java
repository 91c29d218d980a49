package maptile.tilewriter;

import maptile.TileInfo;

/**
 * Stores and removes tiles addressed by level, row and column in one storage layout.
 */
public interface ITileWriter {
    /**
     * 保存瓦片
     * @param tileInfo 瓦片信息
     * @return 是否保存成功
     */
    Boolean write(TileInfo tileInfo);

    /**
     * 删除瓦片
     * @param level 瓦片级别
     * @param row 瓦片行号
     * @param col 瓦片列号
     * @return 删除是否成功
     */
    Boolean delete(Integer level, Integer row, Integer col);
}
