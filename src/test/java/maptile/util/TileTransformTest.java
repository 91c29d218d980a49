/*
 * Checks conversion between map extents and tile ranges at level 3 of the Guobiao tile schema. It
 * goes one way for an envelope inside a single tile, and both ways for an envelope wider than the
 * tile matrix, whose columns are clipped to the matrix edges.
 */
package maptile.util;

import static org.junit.jupiter.api.Assertions.*;

import maptile.MapExtent;
import maptile.TileRange;
import maptile.schema.TileSchema;

import org.junit.jupiter.api.Test;

class TileTransformTest {
    private final TileSchema schema = TileSchema.getGuobiaoTileSchema();

    @Test
    void envelopeInsideOneTile() {
        TileRange range = TileTransform.WorldToTile(new MapExtent(100, 20, 120, 40), 3, schema);
        assertEquals(6, range.getFirstCol());
        assertEquals(1, range.getFirstRow());
        assertEquals(1, range.getColCount());
        assertEquals(1, range.getRowCount());
    }

    @Test
    void envelopePastTheMatrixIsClippedAndConvertsBack() {
        // X from -200 to 200 runs past both edges, so the columns clip to 0 through 7. Converting
        // back shows eight 45-degree columns spanning -180 to 180, and row 1 covering latitudes 0
        // to 45.
        TileRange range = TileTransform.WorldToTile(new MapExtent(-200, 20, 200, 40), 3, schema);
        assertEquals(0, range.getFirstCol());
        assertEquals(8, range.getColCount());
        assertEquals(1, range.getFirstRow());
        assertEquals(1, range.getRowCount());

        MapExtent extent = TileTransform.TileToWorld(range, 3, schema);
        assertEquals(-180, extent.getMinX());
        assertEquals(0, extent.getMinY());
        assertEquals(180, extent.getMaxX());
        assertEquals(45, extent.getMaxY());
    }
}
