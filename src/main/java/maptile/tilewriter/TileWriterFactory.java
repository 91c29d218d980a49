/*
 * Maps a storage format to its tile writer, either compact bundles, Guobiao folders or exploded
 * ArcGIS folders, each rooted at savePath; any other value yields null.
 */
package maptile.tilewriter;

import maptile.Enum.TileStorageFormatEnum;

public class TileWriterFactory {
    /**
     * 创建瓦片写入对实例
     * @param storageType 存储类型
     * @param savePath 保存路径
     * @return 对应类型的Writer接口
     */
    public static ITileWriter CreateTileWriter( TileStorageFormatEnum storageType,String savePath){
        // A null storageType throws NullPointerException here.
        switch(storageType) {
            case ArcGISCompact:
                return new BundleTileWriter(savePath);
            case Guobiao:
                return new GuoBiaoTileWriter(savePath);
            case ArcGISExploded:
                return new ArcGisFileTileWriter(savePath);
            default:
                return null;
        }
    }
}
