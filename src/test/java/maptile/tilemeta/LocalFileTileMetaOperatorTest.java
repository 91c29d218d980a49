/*
 * Lays down the Guobiao conf files with TilingSchemaHelperTest, then checks that
 * LocalFileTileMetaOperator reports their envelope, reference, origin, levels, tile size and
 * format. A folder without conf files gives null.
 */
package maptile.tilemeta;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import maptile.Enum.EnumTileFormat;
import maptile.Enum.TileStorageFormatEnum;
import maptile.schema.SpatialReference;
import maptile.schema.TilingSchemaHelperTest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

class LocalFileTileMetaOperatorTest {
    @TempDir
    Path dir;

    @ParameterizedTest
    @EnumSource(value = TileStorageFormatEnum.class, names = {"Guobiao", "ArcGISExploded"})
    void getMetaDataReadsConfFiles(TileStorageFormatEnum type) {
        TilingSchemaHelperTest.writeExportMetaInfo(dir);
        // For ArcGISExploded the operator gets the _alllayers subfolder, yet it still finds the
        // conf files one level up, in the folder they were written to.
        String tileFolder = type == TileStorageFormatEnum.Guobiao ? dir.toString() : dir.resolve("_alllayers").toString();

        ITileMetaInfo info = new LocalFileTileMetaOperator(tileFolder, false, null, null, type).getMetaData("tiles");
        assertEquals("tiles", info.getDataSetName());
        assertEquals(100, info.getXMin());
        assertEquals(20, info.getYMin());
        assertEquals(130, info.getXMax());
        assertEquals(50, info.getYMax());
        assertEquals(4490, info.getWkid());
        assertEquals(SpatialReference.getCGCS2000().getWkt(), info.getWkt());
        assertEquals(-180, info.getOriginX());
        assertEquals(90, info.getOriginY());
        // Start and end levels come from the 19 Guobiao levels, numbered 1 to 19.
        assertEquals(1, info.getStartLevel());
        assertEquals(19, info.getEndLevel());
        assertEquals(19, info.getLodInfos().size());
        assertEquals(256, info.getTileWidth());
        assertEquals(256, info.getTileHeight());
        // MIXED is the cache format the conf.xml was written with.
        assertEquals(EnumTileFormat.MIXED, info.getFormat());
    }

    @Test
    void folderWithoutConfFilesGivesNull() {
        assertNull(new LocalFileTileMetaOperator(dir.toString(), false, null, null, TileStorageFormatEnum.Guobiao).getMetaData("tiles"));
    }
}
