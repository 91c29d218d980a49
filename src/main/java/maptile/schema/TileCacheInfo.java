/*
 * Holds the tiling part of cache metadata: extent WKT, spatial reference, origin, tile size, DPI,
 * origin corner, and a per-level list of scale and resolution. The no-argument constructor leaves
 * every field empty for setters to fill. The two-level constructor fills a default geographic grid
 * and halves scale and resolution from one level to the next. Neither constructor sets
 * TileOriginPosition, so it stays null until assigned.
 */
package maptile.schema;

import java.util.ArrayList;
import java.util.List;

import maptile.Enum.EnumTileOriginPosition;
import maptile.tilemeta.LODInfo;

public class TileCacheInfo {

    /**
     * Level-0 scale and resolution; the two-level constructor divides both by 2 raised to the
     * level id.
     */
    private final double SCALE = 295497593.05875;
    private final double RESOLUTION = 0.7031250000000001;

    private String shapeWkt;
    private SpatialReference spatialReference;
    private TileOrigin tileOrigin;
    private int tileCols;
    private int tileRows;
    private int dpi;
    private int preciseDPI;
    private List<LODInfo> lODInfos;
    private EnumTileOriginPosition TileOriginPosition;

    public double getSCALE() {
        return SCALE;
    }

    public double getRESOLUTION() {
        return RESOLUTION;
    }

    public String getShapeWkt() {
        return shapeWkt;
    }

    public void setShapeWkt(String shapeWkt) {
        this.shapeWkt = shapeWkt;
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    public void setSpatialReference(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public TileOrigin getTileOrigin() {
        return tileOrigin;
    }

    public void setTileOrigin(TileOrigin tileOrigin) {
        this.tileOrigin = tileOrigin;
    }

    public int getTileCols() {
        return tileCols;
    }

    public void setTileCols(int tileCols) {
        this.tileCols = tileCols;
    }

    public int getTileRows() {
        return tileRows;
    }

    public void setTileRows(int tileRows) {
        this.tileRows = tileRows;
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public int getPreciseDPI() {
        return preciseDPI;
    }

    public void setPreciseDPI(int preciseDPI) {
        this.preciseDPI = preciseDPI;
    }

    public List<LODInfo> getlODInfos() {
        return lODInfos;
    }

    public void setlODInfos(List<LODInfo> lODInfos) {
        this.lODInfos = lODInfos;
    }

    public EnumTileOriginPosition getTileOriginPosition() {
        return TileOriginPosition;
    }

    public void setTileOriginPosition(EnumTileOriginPosition tileOriginPosition) {
        TileOriginPosition = tileOriginPosition;
    }

    /**
     * 构造函数
     */
    public TileCacheInfo(){}
    /**
     * 初始化一个新的 TileCacheInfo 类实例
     * @param startLevel 切片最小级别
     * @param endLevel   切片最大级别
     */
    public TileCacheInfo(int startLevel, int endLevel)
    {
        // 默认空间参考（WGS84 4326）
        this.spatialReference = new SpatialReference();

        // 原点
        this.tileOrigin = new TileOrigin();
        // Each call creates its own WGS84 SpatialReference rather than using the shared getWGS84()
        // instance, and sets the origin to x -180, y 90.
        this.tileOrigin.setX(-180);
        this.tileOrigin.setY(90);

        // 数据块行数、列数
        this.tileRows = 256;
        this.tileCols = 256;

        // 切片分辨率
        this.dpi = 96;
        this.preciseDPI = 96;

        // 构建切片的级别信息
        this.lODInfos =new ArrayList<>();
        // The loop runs from startLevel-1 to endLevel-1, giving endLevel-startLevel+1 entries
        // whose ids start one below startLevel. For example, (1, 3) yields ids 0, 1 and 2, and id
        // 2 gets resolution 0.7031250000000001/4, about 0.1758. If endLevel is less than
        // startLevel, the list stays empty.
        for (int i = startLevel-1; i < endLevel; i++)
        {
            LODInfo info = new LODInfo();
            info.setLevelID(i);
            info.setScale(SCALE / Math.pow(2, i));
            info.setResolution(RESOLUTION / Math.pow(2, i));

            this.lODInfos.add(info);
        }
    }

}
