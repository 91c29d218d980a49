/*
 * Read-only metadata source that builds an ITileMetaInfo from configuration files on disk.
 * getMetaData picks a folder by storage kind. ReadTileMetaInfo then turns the tiling schema and
 * envelope from TilingSchemaHelper.ReadESRIMetaInfo into a LocalFileTilesMetaInfo. The write and
 * listing methods do nothing or return fixed values. Nothing is cached, so each getMetaData call
 * reads the folder again.
 */
package maptile.tilemeta;

import java.util.List;

import maptile.Enum.EnumTileFormat;
import maptile.Enum.TileStorageFormatEnum;
import maptile.schema.EnvelopeN;
import maptile.schema.TileCacheInfo;
import maptile.schema.TilingSchemaHelper;
import maptile.schema.TilingSchemaInfo;
import maptile.util.FileUtil;
import maptile.util.MyTuple;

/// <summary>
/// 文件方式读取元数据
/// </summary>
public class LocalFileTileMetaOperator implements ITileMetaOperator {
    /**
     * The folder and the storage kind decide where getMetaData looks; both are final and set only
     * by the constructor.
     */
    private final String localTileFolder;
    private final TileStorageFormatEnum enumStorageType;
    private final boolean isFtp;
    private final String ftpName;
    private final String ftpPassword;

    /// <summary>
    /// 构造函数
    /// </summary>
    /// <param name="localTileFolder">瓦片文件夹</param>
    /// <param name="isFtp">是否为ftp发布</param>
    /// <param name="ftpName">ftp用户名</param>
    /// <param name="ftpPassword">ftp密码</param>
    public LocalFileTileMetaOperator(String localTileFolder, boolean isFtp, String ftpName, String ftpPassword, TileStorageFormatEnum storage) {
        this.localTileFolder = localTileFolder;
        this.ftpName = ftpName;
        this.ftpPassword = ftpPassword;
        this.isFtp = isFtp;
        enumStorageType = storage;
    }

    /// <summary>
    /// 是否存在对应dataSetName的瓦片元数据（始终返回true）
    /// </summary>
    @Override
    public boolean hasTile(String dataSetName) {
        return true;
    }

    /// <summary>
    /// 删除指定数据集的元数据（空实现）
    /// </summary>
    @Override
    public void deleteMetaData(String dataSetName) {
    }

    /// <summary>
    /// 添加或更新 元数据信息（空实现）
    /// </summary>
    @Override
    public void addOrUpdateMetaData(ITileMetaInfo metaInfo) {
    }

    /// <summary>
    /// 返回元数据实例对象（读取瓦片目录的 conf.xml 与 conf.cdi，缺少时为 null）
    /// </summary>
    @Override
    public ITileMetaInfo getMetaData(String dataSetName) {
        // For any storage kind other than the three tested below, this instance is returned as is,
        // with every field at its default rather than null.
        LocalFileTilesMetaInfo info = new LocalFileTilesMetaInfo();
        // Guobiao storage keeps conf.xml and conf.cdi in the tile folder itself; the exploded and
        // compact ArcGIS kinds keep them in the folder that holds the tile folder (_alllayers).
        if (enumStorageType == TileStorageFormatEnum.Guobiao) {
            info = ReadTileMetaInfo(localTileFolder, dataSetName);
        } else if (enumStorageType == TileStorageFormatEnum.ArcGISExploded || enumStorageType == TileStorageFormatEnum.ArcGISCompact) {
            info = ReadTileMetaInfo(FileUtil.getDirectoryName(localTileFolder), dataSetName);
        }
        return info;
    }

    /// <summary>
    /// 获取所有元数据集合（空实现）
    /// </summary>
    @Override
    public List<BaseTileMetaInfo> getAllMetaDatas() {
        return null;
    }

    /// <summary>
    /// 读取指定目录中 conf.xml 与 conf.cdi 描述的瓦片元数据，缺少其一或层级重复时返回 null
    /// </summary>
    private LocalFileTilesMetaInfo ReadTileMetaInfo(String folderPath, String dataSetName) {
        // A null result or a null schema returns null here. The envelope in item2 must be present
        // too, because its bounds and spatial reference are read directly below.
        MyTuple<TilingSchemaInfo, EnvelopeN> metaInfo = TilingSchemaHelper.ReadESRIMetaInfo(folderPath);
        if (metaInfo == null || metaInfo.getItem1() == null) {
            return null;
        }
        TileCacheInfo cacheInfo = metaInfo.getItem1().getCacheInfo();
        EnvelopeN envelope = metaInfo.getItem2();
        List<LODInfo> lodInfos = cacheInfo.getlODInfos();

        LocalFileTilesMetaInfo info = new LocalFileTilesMetaInfo();
        info.setDataSetName(dataSetName);
        info.setXMin(envelope.getxMin());
        info.setYMin(envelope.getyMin());
        info.setXMax(envelope.getxMax());
        info.setYMax(envelope.getyMax());
        info.setWkt(envelope.getSpatialReference().getWkt());
        info.setWkid(envelope.getSpatialReference().getwKID());
        info.setOriginX(cacheInfo.getTileOrigin().getX());
        info.setOriginY(cacheInfo.getTileOrigin().getY());
        info.setLodInfos(lodInfos);
        // Levels come from list positions, not from the smallest and largest IDs. A list ordered
        // 0..18 gives start 0 and end 18, and an empty list throws IndexOutOfBoundsException.
        info.setStartLevel(lodInfos.get(0).getLevelID());
        info.setEndLevel(lodInfos.get(lodInfos.size() - 1).getLevelID());
        // Tile width is taken from the cache's column count and tile height from its row count.
        info.setTileWidth(cacheInfo.getTileCols());
        info.setTileHeight(cacheInfo.getTileRows());
        // valueOf needs the cache tile format string to match an EnumTileFormat constant name
        // exactly, case included; otherwise an IllegalArgumentException propagates to the caller.
        info.setFormat(EnumTileFormat.valueOf(metaInfo.getItem1().getImageInfo().getCacheTileFormat()));
        // yAxis and dataFormat are not set here and stay null in the returned object.
        return info;
    }
}
