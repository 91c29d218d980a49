package maptile.tilemeta;

import java.util.List;

import maptile.Enum.EnumTileFormat;
import maptile.schema.YAxis;

/**
 * Contract for a tile data set's metadata: extent, coordinate system, tiling origin, levels, tile
 * size and format. BaseTileMetaInfo and LocalFileTilesMetaInfo both implement it.
 */
public interface ITileMetaInfo {

    /// <summary>
    /// 瓦片数据集名称
    /// </summary>
    String getDataSetName();
    void setDataSetName(String dataSetName);

    /// <summary>
    /// 数据集的最小 X 值（自然坐标系）
    /// </summary>
    double getXMin();
    void setXMin(double xMin);

    /// <summary>
    /// 数据集的最大 X 值（自然坐标系）
    /// </summary>
    double getXMax();
    void setXMax(double xMax);

    /// <summary>
    /// 数据集的最小 Y 值（自然坐标系）
    /// </summary>
    double getYMin();
    void setYMin(double yMin);

    /// <summary>
    /// 数据集的最大 Y 值（自然坐标系）
    /// </summary>
    double getYMax();
    void setYMax(double yMax);
    /// <summary>
    /// 数据集的坐标系wkt 描述
    /// </summary>
    String getWkt();
    void setWkt(String wkt);
    /// <summary>
    /// 数据集的坐标系wkid 描述
    /// </summary>
    int getWkid();
    void setWkid(int wkid);

    /// <summary>
    /// 切图坐标系原点X坐标
    /// </summary>
    double getOriginX();
    void setOriginX(double originX);

    /// <summary>
    /// 切图坐标系原点Y坐标
    /// </summary>
    double getOriginY();
    void setOriginY(double originY);

    /// <summary>
    /// LOD信息
    /// </summary>
    List<LODInfo> getLodInfos();
    /**
     * The LOD list is passed and returned as an object; the implementations shown keep the same
     * list rather than a copy.
     */
    void setLodInfos(List<LODInfo> lodInfos);

    /// <summary>
    /// 瓦片的格式
    /// </summary>
    EnumTileFormat getFormat();
    void setFormat(EnumTileFormat format);

    /// <summary>
    /// 瓦片的宽度
    /// </summary>
    int getTileWidth();
    void setTileWidth(int tileWidth);


    /// <summary>
    /// 瓦片的高度
    /// </summary>
    int getTileHeight();
    void setTileHeight(int tileHeight);

    /// <summary>
    /// Y轴方向
    /// </summary>
    YAxis getyAxis() ;
    /**
     * The setter is spelled setYAxis but the getter is getyAxis; implementations must use both
     * spellings exactly.
     */
    void setYAxis(YAxis yAxis);

    /// <summary>
    /// 起始Level
    /// </summary>
    int getStartLevel();
    void setStartLevel(int startLevel);

    /// <summary>
    /// 结束Level
    /// </summary>
    int getEndLevel();
    void setEndLevel(int endLevel);
    /// <summary>
    /// 数据格式
    /// </summary>
    String getDataFormat() ;
    void setDataFormat(String dataFormat);
}
