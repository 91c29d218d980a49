package maptile.tilemeta;

import java.util.List;

import maptile.Enum.TileStorageFormatEnum;
import maptile.schema.TilingSchemaHelper;
import maptile.util.FileUtil;

/// <summary>
/// 文件方式读取元数据
/// </summary>
public class LocalFileTileMetaOperator implements ITileMetaOperator {
    private final String locaTileFolder;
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
        // Arguments are stored without checks; the storage kind decides which metadata reader
        // getMetaData uses.
        locaTileFolder = localTileFolder;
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
        // Reports true for every name, null included.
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
    /// 返回元数据实例对象
    /// </summary>
    @Override
    public ITileMetaInfo getMetaData(String dataSetName) {
        LocalFileTilesMetaInfo info = new LocalFileTilesMetaInfo();
        // Guobiao storage reads through ReadTileGBMetaInfo; the exploded and compact ArcGIS kinds
        // read from the folder's directory name.
        if (enumStorageType == TileStorageFormatEnum.Guobiao) {
            info = ReadTileGBMetaInfo();
        } else if (enumStorageType == TileStorageFormatEnum.ArcGISExploded || enumStorageType == TileStorageFormatEnum.ArcGISCompact) {
            // The ESRI reader gets the directory given by FileUtil.getDirectoryName for the
            // configured tile folder.
            TilingSchemaHelper.ReadESRIMetaInfo(FileUtil.getDirectoryName(locaTileFolder));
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
    /// 读取国标文件方式发布的瓦片元数据（空实现）
    /// </summary>
    private LocalFileTilesMetaInfo ReadTileGBMetaInfo() {
        return null;
    }
}
