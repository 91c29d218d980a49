/*
 * Holder of five settable values: two URL strings, a list of tile matrix set names, a layer name
 * and a format string. There is no validation and no default, so any unset value reads as null.
 */
package maptile.tilemeta;

import java.util.List;

public class WmtsMetadata {
    private String getTileUrl;
    private String getCapabilitiesUrl;
    private List<String> tileMatrixSets;
    private String layerName;
    private String format;

    public String getGetTileUrl() {
        return getTileUrl;
    }

    public void setGetTileUrl(String getTileUrl) {
        this.getTileUrl = getTileUrl;
    }

    public String getGetCapabilitiesUrl() {
        return getCapabilitiesUrl;
    }

    public void setGetCapabilitiesUrl(String getCapabilitiesUrl) {
        this.getCapabilitiesUrl = getCapabilitiesUrl;
    }

    public List<String> getTileMatrixSets() {
        return tileMatrixSets;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getTileMatrixSets.
     */
    public void setTileMatrixSets(List<String> tileMatrixSets) {
        this.tileMatrixSets = tileMatrixSets;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
