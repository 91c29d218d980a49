/*
 * Exercises the three tile writers that TileWriterFactory makes, writing, reading back and
 * deleting tiles in the Guobiao, ArcGISExploded and ArcGISCompact layouts. The static helpers
 * build tiles, read little-endian numbers and read a compact tile through its bundlx index, and
 * the export test reuses the last two.
 */
package maptile.tilewriter;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;

import maptile.Enum.TileStorageFormatEnum;
import maptile.TileInfo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TileWriterTest {
    @TempDir
    Path dir;

    static TileInfo tile(int level, int row, int col, byte[] data, String format) {
        TileInfo tileInfo = new TileInfo();
        tileInfo.setLevel(level);
        tileInfo.setRow(row);
        tileInfo.setCol(col);
        tileInfo.setData(data);
        tileInfo.setFormat(format);
        return tileInfo;
    }

    static byte[] bytes(int length, int value) {
        byte[] data = new byte[length];
        java.util.Arrays.fill(data, (byte) value);
        return data;
    }

    /** Reads a tile back through its .bundlx entry and the .bundle length prefix; null when the entry is cleared. */
    public static byte[] readBundleTile(Path levelDir, String bundleName, int row, int col) throws IOException {
        try (RandomAccessFile bundlx = new RandomAccessFile(levelDir.resolve(bundleName + ".bundlx").toFile(), "r");
             RandomAccessFile bundle = new RandomAccessFile(levelDir.resolve(bundleName + ".bundle").toFile(), "r")) {
            // Index entries are 5 bytes each after a 16-byte header and run column by column
            // within the 128 by 128 bundle: row 300, column 40 gives 16 + 5 × (128 × 40 + 44) =
            // 25836.
            bundlx.seek(16 + 5 * (128 * (col % 128) + row % 128));
            long offset = readLittleEndian(bundlx, 5);
            if (offset == 0) {
                return null;
            }
            bundle.seek(offset);
            // The offset points at a 4-byte little-endian length that comes just before the tile
            // bytes.
            byte[] data = new byte[(int) readLittleEndian(bundle, 4)];
            bundle.readFully(data);
            return data;
        }
    }

    public static long readLittleEndian(RandomAccessFile file, int n) throws IOException {
        long value = 0;
        for (int i = 0; i < n; i++) {
            // The cast to long comes before the shift, so a fourth or fifth byte lands above bit
            // 31 instead of wrapping as an int shift would.
            value |= (long) file.read() << (8 * i);
        }
        return value;
    }

    @Test
    void guobiaoWritesLevelRowColFoldersAndDeletes() throws IOException {
        ITileWriter writer = TileWriterFactory.CreateTileWriter(TileStorageFormatEnum.Guobiao, dir.toString());
        assertTrue(writer.write(tile(3, 12, 40, bytes(10, 1), "PNG")));
        Path file = dir.resolve("L3/R12/C40.png");
        assertArrayEquals(bytes(10, 1), Files.readAllBytes(file));

        assertTrue(writer.delete(3, 12, 40));
        assertFalse(Files.exists(file));
    }

    @Test
    void explodedWritesHexFoldersRejectsOtherFormatsAndDeletes() throws IOException {
        ITileWriter writer = TileWriterFactory.CreateTileWriter(TileStorageFormatEnum.ArcGISExploded, dir.toString());
        assertTrue(writer.write(tile(5, 300, 40, bytes(10, 2), "png")));
        // Row 300 and column 40 become hex 0000012c and 00000028, and the level is padded to two
        // digits.
        Path file = dir.resolve("_alllayers/L05/R0000012c/C00000028.png");
        assertArrayEquals(bytes(10, 2), Files.readAllBytes(file));

        // An unsupported format throws, while empty data makes write return false.
        assertThrows(RuntimeException.class, () -> writer.write(tile(5, 300, 40, bytes(10, 3), "gif")));
        assertFalse(writer.write(tile(5, 300, 41, new byte[0], "png")));

        assertTrue(writer.write(tile(5, 300, 40, bytes(10, 2), "png")));
        assertTrue(writer.delete(5, 300, 40));
        assertFalse(Files.exists(file));
    }

    @Test
    void compactWritesIntoBundleRewritesAndDeletes() throws IOException {
        ITileWriter writer = TileWriterFactory.CreateTileWriter(TileStorageFormatEnum.ArcGISCompact, dir.toString());
        Path levelDir = dir.resolve("_alllayers/L05");
        // 200 bytes: a length byte above 127 must still count as a present tile
        assertTrue(writer.write(tile(5, 300, 40, bytes(200, 4), "png")));
        assertTrue(writer.write(tile(5, 301, 40, bytes(20, 5), "png")));
        assertArrayEquals(bytes(200, 4), readBundleTile(levelDir, "R0100C0000", 300, 40));
        assertArrayEquals(bytes(20, 5), readBundleTile(levelDir, "R0100C0000", 301, 40));

        // After the rewrite the tile reads back with its new bytes. The header then holds the
        // largest size, 300, at offset 8, four times the count (2 tiles, 8) at 16, and the file
        // length at 24, so rewriting adds no tile.
        assertTrue(writer.write(tile(5, 300, 40, bytes(300, 6), "png")));
        assertArrayEquals(bytes(300, 6), readBundleTile(levelDir, "R0100C0000", 300, 40));
        try (RandomAccessFile bundle = new RandomAccessFile(levelDir.resolve("R0100C0000.bundle").toFile(), "r")) {
            bundle.seek(8);
            assertEquals(300, readLittleEndian(bundle, 4));
            bundle.seek(16);
            assertEquals(2 * 4, readLittleEndian(bundle, 4));
            bundle.seek(24);
            assertEquals(bundle.length(), readLittleEndian(bundle, 4));
        }

        // Delete empties only this tile's index slot, so its neighbour in the same bundle still
        // reads back.
        assertTrue(writer.delete(5, 300, 40));
        assertNull(readBundleTile(levelDir, "R0100C0000", 300, 40));
        assertArrayEquals(bytes(20, 5), readBundleTile(levelDir, "R0100C0000", 301, 40));
    }
}
