/*
 * Writes the Guobiao scheme's conf.xml and conf.cdi into a temp folder before each test, then
 * reads them back through TilingSchemaHelper. Some tests edit the conf.xml text in place to check
 * how format names map, how a duplicate level ID is handled and how an unknown origin position
 * fails. Another deletes conf.cdi.
 */
package maptile.schema;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import maptile.Enum.EnumStorageFormat;
import maptile.Enum.EnumTileFormat;
import maptile.Enum.EnumTileOriginPosition;
import maptile.tilemeta.LODInfo;
import maptile.util.MyTuple;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TilingSchemaHelperTest {
    @TempDir
    Path dir;
    Path confXml;

    /** Writes conf.xml and conf.cdi as WmtsTileExport does, for the envelope 100,20 to 130,50. */
    public static void writeExportMetaInfo(Path folder) {
        EnvelopeN envelope = new EnvelopeN();
        envelope.setxMin(100);
        envelope.setyMin(20);
        envelope.setxMax(130);
        envelope.setyMax(50);
        envelope.setSpatialReference(SpatialReference.getCGCS2000());
        TilingSchemaHelper.WriteMetaInfo(TilingSchemaHelper.convertTileSchema(TileSchema.getGuobiaoTileSchema()), envelope, folder.toString());
    }

    @BeforeEach
    void writeGuobiaoMetaInfo() {
        writeExportMetaInfo(dir);
        confXml = dir.resolve("conf.xml");
    }

    /**
     * Replaces one exact substring and rereads the file; the assertTrue fails at once if the text
     * to replace is missing, so a change in the written layout cannot let an edit silently do
     * nothing.
     */
    private TilingSchemaInfo readWith(String from, String to) throws IOException {
        String text = new String(Files.readAllBytes(confXml), StandardCharsets.UTF_8);
        assertTrue(text.contains(from));
        Files.write(confXml, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
        return TilingSchemaHelper.ReadFromFile(confXml.toString());
    }

    @Test
    void writtenMetaInfoReadsBack() {
        MyTuple<TilingSchemaInfo, EnvelopeN> meta = TilingSchemaHelper.ReadESRIMetaInfo(dir.toString());
        TileCacheInfo cacheInfo = meta.getItem1().getCacheInfo();
        assertEquals(-180, cacheInfo.getTileOrigin().getX());
        assertEquals(90, cacheInfo.getTileOrigin().getY());
        assertEquals(EnumTileOriginPosition.LeftTop, cacheInfo.getTileOriginPosition());
        assertEquals(256, cacheInfo.getTileCols());
        assertEquals(4490, cacheInfo.getSpatialReference().getwKID());
        // The 19 Guobiao levels start at ID 1, so index 2 is level 3, whose scale is 295829355.45
        // divided by 4.
        assertEquals(19, cacheInfo.getlODInfos().size());
        LODInfo level3 = cacheInfo.getlODInfos().get(2);
        assertEquals(3, level3.getLevelID());
        assertEquals(295829355.45 / 4, level3.getScale(), 1e-6);
        assertEquals(0.17578125, level3.getResolution(), 1e-12);
        assertEquals(EnumTileFormat.MIXED.toString(), meta.getItem1().getImageInfo().getCacheTileFormat());
        assertEquals(EnumStorageFormat.esriMapCacheStorageModeCompact.toString(), meta.getItem1().getStorageInfo().getStorageFormat());

        EnvelopeN envelope = meta.getItem2();
        assertEquals(100, envelope.getxMin());
        assertEquals(20, envelope.getyMin());
        assertEquals(130, envelope.getxMax());
        assertEquals(50, envelope.getyMax());
        assertEquals(4490, envelope.getSpatialReference().getwKID());
    }

    @Test
    void formatNamesMapToTileFormats() throws IOException {
        // Each case replaces the value the previous case left, so current tracks the text now in
        // the file. Lower-case png24 maps to PNG24, PNG8 maps to PNG32, jpeg maps to JPG and an
        // unknown name falls back to MIXED.
        String current = "MIXED";
        String[][] cases = {{"png24", "PNG24"}, {"PNG8", "PNG32"}, {"jpeg", "JPG"}, {"WEBP", "WEBP"}, {"JPEG2000", "MIXED"}};
        for (String[] item : cases) {
            TilingSchemaInfo info = readWith("<CacheTileFormat>" + current + "<", "<CacheTileFormat>" + item[0] + "<");
            assertEquals(item[1], info.getImageInfo().getCacheTileFormat(), item[0]);
            current = item[0];
        }
    }

    @Test
    void repeatedLevelIdGivesNull() throws IOException {
        // Renaming level 2 to 1 leaves two levels with ID 1, and the reader returns null for the
        // whole file rather than throwing.
        assertNull(readWith("<LevelID>2</LevelID>", "<LevelID>1</LevelID>"));
    }

    @Test
    void unknownOriginPositionThrows() {
        // Unlike a duplicate level, an unknown origin position throws.
        assertThrows(RuntimeException.class, () -> readWith(">LeftTop<", ">Center<"));
    }

    @Test
    void folderWithoutCdiGivesNull() throws IOException {
        // With conf.cdi gone, ReadESRIMetaInfo returns null even though conf.xml is still there.
        Files.delete(dir.resolve("conf.cdi"));
        assertNull(TilingSchemaHelper.ReadESRIMetaInfo(dir.toString()));
    }
}
