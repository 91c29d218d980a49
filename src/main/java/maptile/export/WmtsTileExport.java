/*
 * Copies tiles from a source connection into a chosen storage format, limited to the area of a WKT
 * filter geometry. Callers set the connection, target type, output path, level list and filter
 * WKT, then call export(). export() builds the reader and writer, turns the filter's bounding box
 * into a MapExtent, creates the output directory, writes metadata, and then runs one pass per
 * level. Each pass maps that extent to a tile range in the shared Guobiao schema and hands every
 * non-null tile the reader returns to the writer. The reader and writer live in fields only so
 * those passes can reach them.
 */
package maptile.export;

import java.util.List;

import maptile.Enum.EnumStorageFormat;
import maptile.Enum.TileStorageFormatEnum;
import maptile.MapExtent;
import maptile.TileInfo;
import maptile.TileRange;
import maptile.schema.EnvelopeN;
import maptile.schema.SpatialReference;
import maptile.schema.TileSchema;
import maptile.schema.TilingSchemaHelper;
import maptile.schema.TilingSchemaInfo;
import maptile.tilereader.ITileReader;
import maptile.tilereader.TileReaderFactory;
import maptile.tilewriter.ITileWriter;
import maptile.tilewriter.TileWriterFactory;
import maptile.util.FileUtil;
import maptile.util.TileTransform;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.WKTReader;

public class WmtsTileExport {

    private String  srcConnection;
    private TileStorageFormatEnum targetType;
    private String outputPath;
    /**
     * Levels to export, processed in list order; a repeated level is exported again.
     */
    private List<Integer> levels;
    private String filterGeoWkt;

    public String getSrcConnection() {
        return srcConnection;
    }

    public void setSrcConnection(String srcConnection) {
        this.srcConnection = srcConnection;
    }

    public TileStorageFormatEnum getTargetType() {
        return targetType;
    }

    public void setTargetType(TileStorageFormatEnum targetType) {
        this.targetType = targetType;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public List<Integer> getLevels() {
        return levels;
    }

    public void setLevels(List<Integer> levels) {
        this.levels = levels;
    }

    public String getFilterGeoWkt() {
        return filterGeoWkt;
    }

    public void setFilterGeoWkt(String filterGeoWkt) {
        this.filterGeoWkt = filterGeoWkt;
    }

    /**
     * Assigned at the start of export() and used unchecked by the per-level pass, so that pass
     * only works after export() has set them.
     */
    private ITileReader reader;
    private ITileWriter writer;


    public void export(){
        try {
            //1 定义读取的源
            this.reader= TileReaderFactory.createWmtsTileReader(this.srcConnection,"guobiao");
            //2 定义写入的目标
            this.writer= TileWriterFactory.CreateTileWriter(this.targetType,this.outputPath);
            //3 解析geo条件
            WKTReader geoReader= new WKTReader();
            // Only the bounding box of this geometry is used from here on, so cells inside the box
            // but outside an irregular shape are still copied.
            Geometry filterGeo=geoReader.read(this.filterGeoWkt);
            //4 获取范围
            Envelope envelope=filterGeo.getEnvelopeInternal();
            MapExtent  mapExtent=new MapExtent(envelope.getMinX(),envelope.getMinY(),envelope.getMaxX(),envelope.getMaxY());
            //5 创建目录
            if( !FileUtil.isDirExsit(outputPath))
            {
                // The directory must exist before writeMetaInfo below, which writes into
                // outputPath.
                FileUtil.mkdirs(outputPath);
            }
            //写配置文件
            this.writeMetaInfo(mapExtent);

            //6 遍历级别进行切片提取
            for(Integer level:this.levels){
                this.export(level,mapExtent);
            }
        } catch (Exception ex) {
            // Any failure, checked or unchecked (for example, an unset level list), surfaces as a
            // RuntimeException wrapping the cause.
            throw new RuntimeException(ex);
        }
    }

    /**
     * 导出一个级别的切片（矩阵）
     * @param level 层级
     * @param mapExtent 导出范围
     */
    private void export(int level,MapExtent mapExtent){
        //1 求出切片矩阵范围
        TileSchema schema=TileSchema.getGuobiaoTileSchema();
        // The same shared Guobiao schema is used here and in writeMetaInfo, so the copied tiles
        // and the written metadata describe one grid.
        TileRange tileRange= TileTransform.WorldToTile(mapExtent,level,schema);

        //2 遍历矩阵
        // Rows outer, columns inner; end bounds are exclusive (first plus count).
        for (Integer i = tileRange.getFirstRow(); i < tileRange.getFirstRow()+tileRange.getRowCount(); i++) {
            // For example, if the range has firstRow 3, rowCount 2, firstCol 5, colCount 3, this
            // reads rows 3 and 4 crossed with columns 5 to 7, six reads in all, calling the reader
            // with level, row, column in that order.
            for(Integer j=tileRange.getFirstCol();j<tileRange.getFirstCol()+tileRange.getColCount();j++){
                //3 读取瓦片
                TileInfo tileInfo=reader.getTileInfo(level,i,j);

                // A null result means no write for that cell, so the loop moves on to the next
                // column.
                if(tileInfo==null){
                    continue;
                }

                //4 导出瓦片

                writer.write(tileInfo);
            }
        }

    }


    /**
     * Builds the metadata for the output: the export extent tagged as CGCS2000, plus the Guobiao
     * schema converted to a TilingSchemaInfo, then writes both under outputPath.
     */
    private void writeMetaInfo(MapExtent extent){
        // 导出范围（2000 国家大地坐标系）
        EnvelopeN fullEnvelopeN = new EnvelopeN();
        fullEnvelopeN.setxMax(extent.getMaxX());
        fullEnvelopeN.setxMin(extent.getMinX());
        fullEnvelopeN.setyMax(extent.getMaxY());
        fullEnvelopeN.setyMin(extent.getMinY());

        fullEnvelopeN.setSpatialReference(SpatialReference.getCGCS2000());
        TileSchema schema=TileSchema.getGuobiaoTileSchema();
        TilingSchemaInfo schemaInfo= TilingSchemaHelper.convertTileSchema(schema);
        // Only the two ArcGIS targets override the storage format here; every other target keeps
        // whatever convertTileSchema put there.
        if (targetType == TileStorageFormatEnum.ArcGISExploded) {
            schemaInfo.getStorageInfo().setStorageFormat(EnumStorageFormat.esriMapCacheStorageModeExploded.toString());
        } else if (targetType == TileStorageFormatEnum.ArcGISCompact) {
            schemaInfo.getStorageInfo().setStorageFormat(EnumStorageFormat.esriMapCacheStorageModeCompact.toString());
        }
        TilingSchemaHelper.WriteMetaInfo(schemaInfo, fullEnvelopeN, this.outputPath);
    }




}
