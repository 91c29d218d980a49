package maptile.tilemeta;

import java.util.List;

/// <summary>
/// 瓦片元数据操作接口
/// </summary>
public interface ITileMetaOperator {
    /// <summary>
    /// 是否具有指定的瓦片数据
    /// </summary>
    /// <param name="dataSetName">数据集名称</param>
    boolean hasTile(String dataSetName) ;

    /// <summary>
    /// 删除指定数据的瓦片元数据
    /// </summary>
    void deleteMetaData(String dataSetName) ;

    /// <summary>
    /// 添加瓦片元数据实例
    /// </summary>
    void addOrUpdateMetaData(ITileMetaInfo info);


    /// <summary>
    /// 按照数据集名称获取
    /// </summary>
    ITileMetaInfo getMetaData(String dataSetName);

    /// <summary>
    /// 获取所有的元数据
    /// </summary>
    List<BaseTileMetaInfo> getAllMetaDatas() ;

}
