/*
 * Example: exports tiles from a WMTS service with WmtsTileExport and prints how many tile files it wrote.
 * After mvn -B package:
 * java -cp "target/classes:target/lib/*" example/ExportExample.java CAPABILITIES_URL OUTPUT_FOLDER TARGET_TYPE LEVELS WKT
 * TARGET_TYPE is Guobiao, ArcGISExploded or ArcGISCompact; LEVELS is a comma-separated list such as 3,4.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import maptile.Enum.TileStorageFormatEnum;
import maptile.export.WmtsTileExport;

public class ExportExample {
    public static void main(String[] args) throws IOException {
        WmtsTileExport export = new WmtsTileExport();
        export.setSrcConnection(args[0]);
        export.setOutputPath(args[1]);
        export.setTargetType(TileStorageFormatEnum.valueOf(args[2]));
        List<Integer> levels = new ArrayList<>();
        for (String level : args[3].split(",")) {
            levels.add(Integer.parseInt(level.trim()));
        }
        export.setLevels(levels);
        export.setFilterGeoWkt(args[4]);
        export.export();

        // every file but conf.xml and conf.cdi: one per tile, or the .bundlx/.bundle pairs of a compact cache
        try (Stream<Path> files = Files.walk(Paths.get(args[1]))) {
            long count = files.filter(Files::isRegularFile)
                    .filter(file -> !file.getFileName().toString().startsWith("conf."))
                    .count();
            System.out.println(count + " tile files written to " + args[1]);
        }
    }
}
