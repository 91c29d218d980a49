/*
 * Describes a tile matrix set: CRS WKT, y-axis convention, image format, extent, and a map from
 * level id to per-level matrix and tile sizes. One Guobiao instance, covering levels 1 through 19
 * over the whole globe in CGCS2000, is built when the class loads. getGuobiaoTileSchema returns
 * that same object on every call, so changes made through its setters are shared. The per-level
 * getters read the map, so a level id not in it leads to a NullPointerException.
 */
package maptile.schema;

import java.util.HashMap;

import maptile.MapExtent;

public class TileSchema {

    // cgcs2000,gcs deg
    private static final  String SpatialReference_CGCS2000="GEOGCS[\"GCS_China_Geodetic_Coordinate_System_2000\",DATUM[\"D_China_2000\",SPHEROID[\"CGCS2000\",6378137.0,298.257222101]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433],AUTHORITY[\"EPSG\",4490]]";
    public static TileSchema getGuobiaoTileSchema() {
        return guobiaoTileSchema;
    }

    private static  TileSchema guobiaoTileSchema =createGuobiaoTileSchema();
    private  YAxis yAxis;

    private HashMap<Integer, Resolution> resolutions;

    private MapExtent extent;

    private  String srs;

    private String name;

    private  String format;

    private static TileSchema createGuobiaoTileSchema(){
        TileSchema schema = new TileSchema();
        schema.setSrs(SpatialReference_CGCS2000);
        schema.setyAxis( YAxis.OSM);
        schema.setFormat("png");
        schema.setExtent(new MapExtent(-180,-90,180,90));
        schema.setName("国标切片方案");
        double resolution=0.703125;
        double scale=295829355.45;
        HashMap<Integer, Resolution> resolutions = new HashMap<>();
        // Level i has 2^i columns and 2^(i-1) rows, matching the 360 by 180 degree extent. At
        // level 1 that is 2 by 1 tiles, each 256 pixels of 0.703125 degrees, which is exactly 180
        // degrees per tile. Each further level halves scale and units per pixel and doubles both
        // counts, so level 3 is 8 by 4.
        for(int i=1;i<20;i++){
            Resolution res=new Resolution();
            res.setId(i);
            res.setLeft(-180);
            res.setTop(90);
            res.setMatrixHeight((int)Math.pow(2,i-1));
            res.setMatrixWidth((int)Math.pow(2,i));
            res.setScaleDenominator(scale/Math.pow(2,i-1));
            res.setUnitsPerPixel(resolution/Math.pow(2,i-1));
            res.setTileHeight(256);
            res.setTileWidth(256);
            resolutions.put(i,res);
        }
        schema.setResolutions(resolutions);
        return schema;

    }


    public Integer getMatrixFirstCol(Integer levelId)
    {
        // Every level's matrix starts at column 0, and the same holds for rows, whatever id is
        // passed.
        return 0;
    }

    public Integer getMatrixFirstRow(Integer levelId)
    {
        return 0;
    }

    public Integer getMatrixHeight(Integer levelId)
    {
        // Throws for any id outside 1 to 19 in the Guobiao schema, since the map lookup returns
        // null there; the width, origin and tile-size getters below behave the same way.
        return resolutions.get(levelId).getMatrixHeight();
    }

    public Integer getMatrixWidth(Integer levelId)
    {
        return resolutions.get(levelId).getMatrixWidth();
    }

    public double getOriginX(Integer levelId)
    {
        return resolutions.get(levelId).getLeft();
    }

    public double getOriginY(Integer levelId)
    {
        return resolutions.get(levelId).getTop();
    }


    public Integer getTileHeight(Integer levelId)
    {
        return resolutions.get(levelId).getTileHeight();
    }

    public Integer getTileWidth(Integer levelId)
    {
        return resolutions.get(levelId).getTileWidth();
    }

    public YAxis getyAxis() {
        return yAxis;
    }

    public void setyAxis(YAxis yAxis) {
        this.yAxis = yAxis;
    }

    public HashMap<Integer, Resolution> getResolutions() {
        return resolutions;
    }

    public void setResolutions(HashMap<Integer, Resolution> resolutions) {
        this.resolutions = resolutions;
    }

    public MapExtent getExtent() {
        return extent;
    }

    public void setExtent(MapExtent extent) {
        this.extent = extent;
    }

    public String getSrs() {
        return srs;
    }

    public void setSrs(String srs) {
        this.srs = srs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
