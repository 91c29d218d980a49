/*
 * Mutable bean that implements ITileMetaInfo by keeping each property in its own field with a
 * plain getter and setter. Nothing is validated or derived, so a caller must keep xMin ≤ xMax and
 * yMin ≤ yMax itself. The same holds for keeping startLevel and endLevel in line with lodInfos.
 * Unset fields keep Java defaults: 0 for numbers and null for strings, enums and the list.
 */
package maptile.tilemeta;

import java.util.List;

import maptile.Enum.EnumTileFormat;
import maptile.schema.YAxis;

public class BaseTileMetaInfo implements ITileMetaInfo {

    /// <summary>
    /// 瓦片数据集名称
    /// </summary>

    private String dataSetName;

    @Override
    public String getDataSetName() { return dataSetName; }

    @Override
    public void setDataSetName(String dataSetName) { this.dataSetName=dataSetName; }

    /// <summary>
    /// 数据集的最小 X 值（自然坐标系）
    /// </summary>

    private double xMin;

    @Override
    public double getXMin() { return xMin; }

    /**
     * Bounds are stored as given, with no swap or range check, so a reversed pair passes through
     * unchanged.
     */
    @Override
    public void setXMin(double xMin) { this.xMin=xMin; }

    /// <summary>
    /// 数据集的最大 X 值（自然坐标系）
    /// </summary>

    private double xMax;

    @Override
    public double getXMax() { return xMax; }

    @Override
    public void setXMax(double xMax) { this.xMax=xMax; }

    /// <summary>
    /// 数据集的最小 Y 值（自然坐标系）
    /// </summary>

    private double yMin;

    @Override
    public double getYMin() { return yMin; }

    @Override
    public void setYMin(double yMin) { this.yMin=yMin; }

    /// <summary>
    /// 数据集的最大 Y 值（自然坐标系）
    /// </summary>

    private double yMax;

    @Override
    public double getYMax() { return yMax; }

    @Override
    public void setYMax(double yMax) { this.yMax=yMax; }

    /// <summary>
    /// 数据集的坐标系wkt 描述
    /// </summary>

    private String Wkt;

    @Override
    public String getWkt() { return Wkt; }

    /**
     * The WKT string and the wkid integer are stored apart, and setting one does not update the
     * other, so both must be set to describe the same reference system.
     */
    @Override
    public void setWkt(String wkt) { Wkt=wkt; }

    /// <summary>
    /// 数据集的坐标系wkid 描述
    /// </summary>

    private int Wkid;

    @Override
    public int getWkid() { return Wkid; }

    @Override
    public void setWkid(int wkid) { Wkid=wkid; }

    /// <summary>
    /// 切图坐标系原点X坐标
    /// </summary>

    private double originX;

    @Override
    public double getOriginX() { return originX; }

    /**
     * The origin pair is held separately from the extent bounds and is not checked against them.
     */
    @Override
    public void setOriginX(double originX) { this.originX=originX;}

    /// <summary>
    /// 切图坐标系原点Y坐标
    /// </summary>

    private double originY;

    @Override
    public double getOriginY() { return originY; }

    @Override
    public void setOriginY(double originY){ this.originY=originY;}

    /// <summary>
    /// LOD信息
    /// </summary>

    private List<LODInfo> lodInfos;

    @Override
    public List<LODInfo> getLodInfos() { return lodInfos; }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getLodInfos;
     * startLevel and endLevel are not recomputed from it.
     */
    @Override
    public void setLodInfos(List<LODInfo> lodInfos){ this.lodInfos=lodInfos;}


    /// <summary>
    /// 瓦片的格式
    /// </summary>

    private EnumTileFormat format;

    @Override
    public EnumTileFormat getFormat() { return format; }

    @Override
    public void setFormat(EnumTileFormat format){ this.format=format;}

    /// <summary>
    /// 瓦片的宽度
    /// </summary>

    private int tileWidth;

    @Override
    public int getTileWidth() { return tileWidth; }

    /**
     * Width and height are independent values; nothing forces them to be equal.
     */
    @Override
    public void setTileWidth(int tileWidth){ this.tileWidth=tileWidth;}


    /// <summary>
    /// 瓦片的高度
    /// </summary>

    private int tileHeight;

    @Override
    public int getTileHeight() { return tileHeight; }

    @Override
    public void setTileHeight(int tileHeight){ this.tileHeight=tileHeight;}

    /// <summary>
    /// Y轴方向
    /// </summary>

    private YAxis yAxis;

    /**
     * Returns null until setYAxis is called, because the field starts with no constant.
     */
    @Override
    public YAxis getyAxis() { return yAxis; }

    @Override
    public void setYAxis(YAxis yAxis){ this.yAxis=yAxis;}

    /// <summary>
    /// 起始Level
    /// </summary>

    private int  startLevel;

    @Override
    public int getStartLevel() { return startLevel; }

    /**
     * Start and end level are free ints; nothing checks that start ≤ end or that they match level
     * IDs in lodInfos.
     */
    @Override
    public void setStartLevel(int startLevel) { this.startLevel=startLevel;}

    /// <summary>
    /// 结束Level
    /// </summary>

    private int endLevel;

    @Override
    public int getEndLevel() { return endLevel; }

    @Override
    public void setEndLevel(int endLevel){ this.endLevel=endLevel;}

    /// <summary>
    /// 数据格式
    /// </summary>

    private String dataFormat;

    @Override
    public String getDataFormat() { return dataFormat; }

    /**
     * A free-form string held beside the format enum; the two are not kept in step.
     */
    @Override
    public void setDataFormat(String dataFormat){ this.dataFormat=dataFormat;}

}
