/*
 * Starts a stub WMTS server as a child Java process on a free loopback port, shared by every test
 * and stopped once after all of them. The parameterized test exports levels 3 and 4 for the
 * envelope 100..130 by 20..50 in each storage layout. It checks tile counts, compares tile bytes
 * with what the stub serves, and checks the envelope in conf.cdi. Two more tests cover a tile
 * outside the matrix and a failed capabilities request.
 */
package maptile.export;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Stream;

import maptile.Enum.TileStorageFormatEnum;
import maptile.schema.EnvelopeN;
import maptile.schema.TilingSchemaHelper;
import maptile.tilereader.ITileReader;
import maptile.tilereader.TileReaderFactory;
import maptile.tilewriter.TileWriterTest;
import maptile.util.WmtsUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/** Runs the export against stubs/WmtsStubServer.java, started as a child process on a free loopback port. */
class WmtsTileExportTest {
    static Process stub;
    static String capabilities;
    @TempDir
    Path dir;

    @BeforeAll
    static void startStub() throws Exception {
        int port;
        // Binding port 0 asks the OS for a free port; closing the socket releases it for the stub.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // Runs the stub source with this JVM's launcher; the relative path needs the project root
        // as working directory.
        stub = new ProcessBuilder(java, "stubs/WmtsStubServer.java", String.valueOf(port)).inheritIO().start();
        capabilities = "http://127.0.0.1:" + port + "/wmts?SERVICE=WMTS&REQUEST=GetCapabilities";
        // Retries connection errors every 100 ms until the stub answers 200, and gives up after
        // about 300 attempts or when the process has died.
        for (int attempt = 0; ; attempt++) {
            try {
                if (((HttpURLConnection) new URL(capabilities).openConnection()).getResponseCode() == 200) {
                    return;
                }
            } catch (IOException ex) {
                if (attempt > 300 || !stub.isAlive()) {
                    throw ex;
                }
                Thread.sleep(100);
            }
        }
    }

    @AfterAll
    static void stopStub() {
        stub.destroy();
    }

    /**
     * Gives the path each layout uses: Guobiao uses decimal L/R/C folders, and ArcGISExploded uses
     * a two-digit level with eight-digit hex row and column. ArcGISCompact uses bundle R0000C0000,
     * which holds every tile here because all rows and columns are below 128.
     */
    private static byte[] readTile(TileStorageFormatEnum type, Path out, int level, int row, int col) throws IOException {
        switch (type) {
            case Guobiao:
                return Files.readAllBytes(out.resolve(String.format("L%d/R%d/C%d.png", level, row, col)));
            case ArcGISExploded:
                return Files.readAllBytes(out.resolve(String.format("_alllayers/L%02d/R%08x/C%08x.png", level, row, col)));
            default:
                return TileWriterTest.readBundleTile(out.resolve(String.format("_alllayers/L%02d", level)), "R0000C0000", row, col);
        }
    }

    /**
     * For a compact cache the count comes from the bundle header, whose value at offset 16 is four
     * times the tile count; for the other layouts it counts files under the level folder.
     */
    private static long tileCount(TileStorageFormatEnum type, Path out, int level) throws IOException {
        if (type == TileStorageFormatEnum.ArcGISCompact) {
            try (RandomAccessFile bundle = new RandomAccessFile(out.resolve(String.format("_alllayers/L%02d/R0000C0000.bundle", level)).toFile(), "r")) {
                bundle.seek(16);
                return TileWriterTest.readLittleEndian(bundle, 4) / 4;
            }
        }
        Path levelDir = out.resolve(type == TileStorageFormatEnum.Guobiao ? "L" + level : String.format("_alllayers/L%02d", level));
        try (Stream<Path> files = Files.walk(levelDir)) {
            return files.filter(Files::isRegularFile).count();
        }
    }

    /**
     * The expected counts follow from TileTransform: level 3 covers rows 0 to 1 of column 6, and
     * level 4 covers rows 1 to 3 of columns 12 to 13.
     */
    @ParameterizedTest
    @EnumSource(value = TileStorageFormatEnum.class, names = {"Guobiao", "ArcGISExploded", "ArcGISCompact"})
    void exportsEveryTileOfTheEnvelopeWithMetaInfo(TileStorageFormatEnum type) throws IOException {
        Path out = dir.resolve("out");
        WmtsTileExport export = new WmtsTileExport();
        export.setSrcConnection(capabilities);
        export.setTargetType(type);
        export.setOutputPath(out.toString());
        export.setLevels(Arrays.asList(3, 4));
        export.setFilterGeoWkt("POLYGON((100 20,130 20,130 50,100 50,100 20))");
        export.export();

        assertEquals(2, tileCount(type, out, 3));
        assertEquals(6, tileCount(type, out, 4));
        // Bytes are compared with what a fresh reader fetches from the stub, so the test does not
        // depend on the stub's image content.
        ITileReader reader = TileReaderFactory.createWmtsTileReader(capabilities, "guobiao");
        int[][] tiles = {{3, 0, 6}, {3, 1, 6}, {4, 1, 12}, {4, 1, 13}, {4, 2, 12}, {4, 2, 13}, {4, 3, 12}, {4, 3, 13}};
        for (int[] tile : tiles) {
            byte[] sent = reader.getTileInfo(tile[0], tile[1], tile[2]).getData();
            assertArrayEquals(sent, readTile(type, out, tile[0], tile[1], tile[2]), Arrays.toString(tile));
        }

        // conf.cdi must hold the filter polygon's bounds, not the bounds of the exported tiles.
        EnvelopeN envelope = TilingSchemaHelper.ReadESRIMetaInfo(out.toString()).getItem2();
        assertEquals(100, envelope.getxMin());
        assertEquals(20, envelope.getyMin());
        assertEquals(130, envelope.getxMax());
        assertEquals(50, envelope.getyMax());
    }

    @Test
    void tileOutsideTheMatrixGivesNull() {
        ITileReader reader = TileReaderFactory.createWmtsTileReader(capabilities, "guobiao");
        // Level 3 has rows 0 to 3 here: row 3 still returns a tile, while row 4 lies outside the
        // matrix and gives null rather than an exception.
        assertNotNull(reader.getTileInfo(3, 3, 7));
        assertNull(reader.getTileInfo(3, 4, 0));
    }

    @Test
    void failedCapabilitiesRequestSaysWhy() {
        RuntimeException ex = assertThrows(RuntimeException.class,
                () -> WmtsUtil.getWmtsMetadata(capabilities.replace("GetCapabilities", "GetNothing")));
        assertTrue(ex.getMessage().contains("400"), ex.getMessage());
    }
}
