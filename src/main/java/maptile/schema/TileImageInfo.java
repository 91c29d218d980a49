/*
 * Holds the image settings carried in cache metadata: format name, compression quality and whether
 * antialiasing is on.
 */
package maptile.schema;

import maptile.Enum.EnumTileFormat;

public class TileImageInfo {
    private String cacheTileFormat;
    private int compressionQuality;
    /**
     * Public, yet also exposed through accessors; both routes read and write the same field.
     */
    public boolean antialiasing;
    public TileImageInfo() {
        // The format is stored as the enum constant's name, so a new instance reports MIXED,
        // quality 75 and no antialiasing until the setters change them.
        this.cacheTileFormat = EnumTileFormat.MIXED.toString();
        this.compressionQuality = 75;
        antialiasing = false;
    }

    public String getCacheTileFormat() {
        return cacheTileFormat;
    }

    public void setCacheTileFormat(String cacheTileFormat) {
        this.cacheTileFormat = cacheTileFormat;
    }

    public int getCompressionQuality() {
        return compressionQuality;
    }

    public void setCompressionQuality(int compressionQuality) {
        this.compressionQuality = compressionQuality;
    }

    public boolean isAntialiasing() {
        return antialiasing;
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }
}
