/*
 * Round-trips a level's text form through ParseToLODInfo, and checks that text with a missing
 * marker, a full-width colon or a non-numeric level parses to null.
 */
package maptile.tilemeta;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LODInfoTest {
    @Test
    void textFormReadsBackAsAnEqualLevel() {
        // Resolution prints with ten decimals; equality depends on the level and on the scale.
        LODInfo info = new LODInfo(3, 500000, 0.0013733);
        assertEquals("第3级（0.0013733000度/1:500000）", info.toString());
        assertEquals(info, LODInfo.ParseToLODInfo(info.toString()));
        assertNotEquals(new LODInfo(4, 500000, 0.0013733), info);
        assertNotEquals(new LODInfo(3, 250000, 0.0013733), info);
    }

    @Test
    void textWithoutItsMarkersGivesNull() {
        assertNull(LODInfo.ParseToLODInfo("3级（0.0013733000度/1:500000）"));
        assertNull(LODInfo.ParseToLODInfo("第3级（0.0013733000度/1：500000）"));
        assertNull(LODInfo.ParseToLODInfo("第x级（0.0013733000度/1:500000）"));
    }
}
