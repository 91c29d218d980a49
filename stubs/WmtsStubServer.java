/*
 * Stand-in for a WMTS server, for the tests and the example; not a map server.
 * JDK only. Start: java stubs/WmtsStubServer.java PORT
 * Listens on 127.0.0.1 at /wmts and answers two KVP requests:
 * - GetCapabilities: a WMTS 1.0.0 document with one layer (image/png) and the tile matrix set
 *   "guobiao", TileMatrix 1 to 19 on the Guobiao grid (256-pixel tiles, 2^i by 2^(i-1) of them,
 *   top left at -180, 90).
 * - GetTile: a 256 by 256 PNG filled with a colour from level, row and column; 404 for a tile
 *   outside its level's matrix; 400 for a missing parameter, an unknown layer, tile matrix set or
 *   tile matrix.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

public class WmtsStubServer {
    static final String LAYER = "stub";
    static final String TILE_MATRIX_SET = "guobiao";
    static final int TILE_SIZE = 256;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/wmts", WmtsStubServer::handle);
        server.start();
        System.out.println("WMTS stub listening on http://127.0.0.1:" + port + "/wmts");
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            // parameter names in any case
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(decode(pair.substring(0, eq)).toUpperCase(Locale.ROOT), decode(pair.substring(eq + 1)));
                }
            }
            String request = params.get("REQUEST");
            if (!"WMTS".equalsIgnoreCase(params.get("SERVICE"))) {
                send(exchange, 400, "text/plain", "SERVICE=WMTS is required");
            } else if ("GetCapabilities".equalsIgnoreCase(request)) {
                send(exchange, 200, "application/xml", capabilities(exchange.getLocalAddress().getPort()));
            } else if ("GetTile".equalsIgnoreCase(request)) {
                getTile(exchange, params);
            } else {
                send(exchange, 400, "text/plain", "unknown REQUEST: " + request);
            }
        } finally {
            exchange.close();
        }
    }

    static void getTile(HttpExchange exchange, Map<String, String> params) throws IOException {
        // Only the presence of these parameters is checked. The FORMAT value is never compared, so
        // any format gets a PNG. VERSION and STYLE, which a WMTS GetTile request must carry, are
        // neither required nor read here.
        for (String name : new String[]{"LAYER", "TILEMATRIXSET", "FORMAT", "TILEMATRIX", "TILEROW", "TILECOL"}) {
            if (!params.containsKey(name)) {
                // Every error from this stub is a plain-text body, not the XML exception report a
                // WMTS server returns under the OGC standard.
                send(exchange, 400, "text/plain", "missing parameter " + name);
                return;
            }
        }
        if (!LAYER.equals(params.get("LAYER")) || !TILE_MATRIX_SET.equals(params.get("TILEMATRIXSET"))) {
            send(exchange, 400, "text/plain", "unknown layer or tile matrix set");
            return;
        }
        int level, row, col;
        try {
            level = Integer.parseInt(params.get("TILEMATRIX"));
            row = Integer.parseInt(params.get("TILEROW"));
            col = Integer.parseInt(params.get("TILECOL"));
        } catch (NumberFormatException ex) {
            send(exchange, 400, "text/plain", "tile matrix, row and column must be integers");
            return;
        }
        if (level < 1 || level > 19) {
            send(exchange, 400, "text/plain", "unknown tile matrix " + level);
            return;
        }
        if (row < 0 || row >= 1 << (level - 1) || col < 0 || col >= 1 << level) {
            send(exchange, 404, "text/plain", "tile outside the matrix");
            return;
        }
        BufferedImage image = new BufferedImage(TILE_SIZE, TILE_SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(level * 13 % 256, row % 256, col % 256));
        graphics.fillRect(0, 0, TILE_SIZE, TILE_SIZE);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    static String capabilities(int port) {
        String address = "http://127.0.0.1:" + port + "/wmts?";
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<Capabilities xmlns=\"http://www.opengis.net/wmts/1.0\" xmlns:ows=\"http://www.opengis.net/ows/1.1\"")
                .append(" xmlns:xlink=\"http://www.w3.org/1999/xlink\" version=\"1.0.0\">\n")
                .append("<ows:ServiceIdentification><ows:Title>WMTS stub</ows:Title><ows:ServiceType>OGC WMTS</ows:ServiceType>")
                .append("<ows:ServiceTypeVersion>1.0.0</ows:ServiceTypeVersion></ows:ServiceIdentification>\n")
                .append("<ows:OperationsMetadata>\n");
        for (String operation : new String[]{"GetCapabilities", "GetTile"}) {
            xml.append("<ows:Operation name=\"").append(operation).append("\"><ows:DCP><ows:HTTP><ows:Get xlink:href=\"")
                    .append(address).append("\"><ows:Constraint name=\"GetEncoding\"><ows:AllowedValues><ows:Value>KVP</ows:Value>")
                    .append("</ows:AllowedValues></ows:Constraint></ows:Get></ows:HTTP></ows:DCP></ows:Operation>\n");
        }
        xml.append("</ows:OperationsMetadata>\n<Contents>\n")
                .append("<Layer><ows:Title>").append(LAYER).append("</ows:Title><ows:Identifier>").append(LAYER).append("</ows:Identifier>")
                .append("<Style isDefault=\"true\"><ows:Identifier>default</ows:Identifier></Style><Format>image/png</Format>")
                .append("<TileMatrixSetLink><TileMatrixSet>").append(TILE_MATRIX_SET).append("</TileMatrixSet></TileMatrixSetLink></Layer>\n")
                .append("<TileMatrixSet><ows:Identifier>").append(TILE_MATRIX_SET).append("</ows:Identifier>")
                .append("<ows:SupportedCRS>urn:ogc:def:crs:EPSG::4490</ows:SupportedCRS>\n");
        for (int i = 1; i < 20; i++) {
            // TopLeftCorner in the CRS's axis order, latitude first for EPSG:4490
            xml.append("<TileMatrix><ows:Identifier>").append(i).append("</ows:Identifier>")
                    .append("<ScaleDenominator>").append(295829355.45 / Math.pow(2, i - 1)).append("</ScaleDenominator>")
                    .append("<TopLeftCorner>90 -180</TopLeftCorner>")
                    .append("<TileWidth>").append(TILE_SIZE).append("</TileWidth><TileHeight>").append(TILE_SIZE).append("</TileHeight>")
                    .append("<MatrixWidth>").append(1L << i).append("</MatrixWidth><MatrixHeight>").append(1L << (i - 1)).append("</MatrixHeight>")
                    .append("</TileMatrix>\n");
        }
        xml.append("</TileMatrixSet>\n</Contents>\n</Capabilities>\n");
        return xml.toString();
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
