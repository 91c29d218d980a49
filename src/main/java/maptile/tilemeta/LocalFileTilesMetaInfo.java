/*
 * Mutable holder for metadata of tiles published as files, with one private field and a plain
 * getter and setter for each ITileMetaInfo property. LocalFileTileMetaOperator.ReadTileMetaInfo
 * fills the name, extent, spatial reference, origin, LOD list, level range, tile size and format.
 * It leaves yAxis and dataFormat unset. No setter validates or derives anything, so the values are
 * only as consistent as the caller that fills them.
 */
package maptile.tilemeta;

import java.util.List;

import maptile.Enum.EnumTileFormat;
import maptile.schema.YAxis;

/// <summary>
/// 文件方式发布瓦片的元数据
/// </summary>
public class LocalFileTilesMetaInfo implements ITileMetaInfo {
    private String dataSetName;
    /**
     * The four bounds are copied from the envelope by ReadTileMetaInfo and are not checked against
     * each other here.
     */
    private double xMin;
    private double xMax;
    private double yMin;
    private double yMax;
    /**
     * wkt and wkid both come from the envelope's spatial reference in ReadTileMetaInfo; setting
     * one here does not change the other.
     */
    private String wkt;
    private int wkid;
    /**
     * Tiling origin, taken from the cache's tile origin point and held separately from the extent
     * bounds above.
     */
    private double originX;
    private double originY;
    /**
     * Holds whatever list reference setLodInfos receives, so changes made through that reference
     * are visible through getLodInfos.
     */
    private List<LODInfo> lodInfos;
    /**
     * Filled by ReadTileMetaInfo through EnumTileFormat.valueOf on the cache tile format string.
     */
    private EnumTileFormat format;
    /**
     * ReadTileMetaInfo fills this from the cache's column count and tileHeight from its row count.
     */
    private int tileWidth;
    private int tileHeight;
    /**
     * Null unless a caller sets it, and ReadTileMetaInfo does not.
     */
    private YAxis yAxis;
    /**
     * ReadTileMetaInfo sets startLevel and endLevel from the first and last LOD entries, so both
     * follow list order and not the ID values.
     */
    private int startLevel;
    private int endLevel;
    /**
     * Independent of format, and not filled by ReadTileMetaInfo.
     */
    private String dataFormat;

    /// <summary>
    /// 瓦片数据集名称
    /// </summary>
    @Override
    public String getDataSetName() {
        return dataSetName;
    }

    @Override
    public void setDataSetName(String dataSetName) {
        this.dataSetName = dataSetName;
    }

    /// <summary>
    /// 数据集的最小 X 值（自然坐标系）
    /// </summary>
    @Override
    public double getXMin() {
        return xMin;
    }

    @Override
    public void setXMin(double xMin) {
        this.xMin = xMin;
    }

    /// <summary>
    /// 数据集的最大 X 值（自然坐标系）
    /// </summary>
    @Override
    public double getXMax() {
        return xMax;
    }

    @Override
    public void setXMax(double xMax) {
        this.xMax = xMax;
    }

    /// <summary>
    /// 数据集的最小 Y 值（自然坐标系）
    /// </summary>
    @Override
    public double getYMin() {
        return yMin;
    }

    @Override
    public void setYMin(double yMin) {
        this.yMin = yMin;
    }

    /// <summary>
    /// 数据集的最大 Y 值（自然坐标系）
    /// </summary>
    @Override
    public double getYMax() {
        return yMax;
    }

    @Override
    public void setYMax(double yMax) {
        this.yMax = yMax;
    }

    /// <summary>
    /// 数据集的坐标系wkt 描述
    /// </summary>
    @Override
    public String getWkt() {
        return wkt;
    }

    @Override
    public void setWkt(String wkt) {
        this.wkt = wkt;
    }

    /// <summary>
    /// 数据集的坐标系wkid 描述
    /// </summary>
    @Override
    public int getWkid() {
        return wkid;
    }

    @Override
    public void setWkid(int wkid) {
        this.wkid = wkid;
    }

    /// <summary>
    /// 切图坐标系原点X坐标
    /// </summary>
    @Override
    public double getOriginX() {
        return originX;
    }

    @Override
    public void setOriginX(double originX) {
        this.originX = originX;
    }

    /// <summary>
    /// 切图坐标系原点Y坐标
    /// </summary>
    @Override
    public double getOriginY() {
        return originY;
    }

    @Override
    public void setOriginY(double originY) {
        this.originY = originY;
    }

    /// <summary>
    /// LOD信息
    /// </summary>
    @Override
    public List<LODInfo> getLodInfos() {
        return lodInfos;
    }

    @Override
    public void setLodInfos(List<LODInfo> lodInfos) {
        this.lodInfos = lodInfos;
    }

    /// <summary>
    /// 瓦片的格式
    /// </summary>
    @Override
    public EnumTileFormat getFormat() {
        return format;
    }

    @Override
    public void setFormat(EnumTileFormat format) {
        this.format = format;
    }

    /// <summary>
    /// 瓦片的宽度
    /// </summary>
    @Override
    public int getTileWidth() {
        return tileWidth;
    }

    @Override
    public void setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
    }

    /// <summary>
    /// 瓦片的高度
    /// </summary>
    @Override
    public int getTileHeight() {
        return tileHeight;
    }

    @Override
    public void setTileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
    }

    /**
     * Pairs with setYAxis and returns null until that setter has run.
     */
    @Override
    public YAxis getyAxis() {
        return yAxis;
    }

    @Override
    public void setYAxis(YAxis yAxis) {
        this.yAxis = yAxis;
    }

    /// <summary>
    /// 起始Level
    /// </summary>
    @Override
    public int getStartLevel() {
        return startLevel;
    }

    @Override
    public void setStartLevel(int startLevel) {
        this.startLevel = startLevel;
    }

    /// <summary>
    /// 结束Level
    /// </summary>
    @Override
    public int getEndLevel() {
        return endLevel;
    }

    @Override
    public void setEndLevel(int endLevel) {
        this.endLevel = endLevel;
    }

    @Override
    public String getDataFormat() {
        return dataFormat;
    }

    @Override
    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }
}
