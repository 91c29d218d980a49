/*
 * Checks the built-in presets: spatial references looked up by ID, the defaults of a new
 * TileCacheInfo, and enum lookup by number.
 */
package maptile.schema;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import maptile.Enum.TileStorageFormatEnum;
import maptile.tilemeta.LODInfo;

import org.junit.jupiter.api.Test;

class SchemaPresetsTest {
    @Test
    void spatialReferenceById() {
        assertEquals(4326, SpatialReference.GetSpatialReference(4326).getwKID());
        assertEquals(4490, SpatialReference.GetSpatialReference(4490).getwKID());
        assertTrue(SpatialReference.GetSpatialReference(4490).getWkt().contains("China_2000"));
        // ID 102100 resolves to a reference with WKID 3857 and left longitude 0; an unknown ID
        // gives null rather than an exception.
        assertEquals(3857, SpatialReference.GetSpatialReference(102100).getwKID());
        assertEquals(0, SpatialReference.GetSpatialReference(102100).getLeftLongitude());
        assertNull(SpatialReference.GetSpatialReference(1234));
    }

    @Test
    void tileCacheInfoDefaults() {
        // Gives three levels with IDs from 0; the third has scale 295497593.05875 divided by 4 and
        // resolution 0.17578125.
        TileCacheInfo info = new TileCacheInfo(1, 3);
        assertEquals(-180, info.getTileOrigin().getX());
        assertEquals(90, info.getTileOrigin().getY());
        assertEquals(256, info.getTileCols());
        assertEquals(96, info.getDpi());
        assertEquals(4326, info.getSpatialReference().getwKID());
        List<LODInfo> lods = info.getlODInfos();
        assertEquals(3, lods.size());
        assertEquals(0, lods.get(0).getLevelID());
        assertEquals(2, lods.get(2).getLevelID());
        assertEquals(295497593.05875 / 4, lods.get(2).getScale(), 1e-6);
        assertEquals(0.17578125, lods.get(2).getResolution(), 1e-12);
    }

    @Test
    void enumsByValue() {
        assertEquals(TileStorageFormatEnum.ArcGISCompact, TileStorageFormatEnum.getByValue(2));
        // getByValue throws for an unknown number, unlike GetSpatialReference, which returns null.
        assertThrows(RuntimeException.class, () -> TileStorageFormatEnum.getByValue(9));
        assertEquals(YAxis.OSM, YAxis.getByValue(1));
        assertThrows(RuntimeException.class, () -> YAxis.getByValue(5));
    }
}
