/*
 * Builds tile readers: the storage-type path yields no reader, while the WMTS path fetches
 * capabilities metadata, turns its GetTile address into a URL template with three %d slots, and
 * passes that template to WmtsTileReader, which fills in level, row and column for each request.
 */
package maptile.tilereader;

import maptile.Enum.TileStorageFormatEnum;
import maptile.tilemeta.WmtsMetadata;
import maptile.util.WmtsUtil;

public class TileReaderFactory {

    /**
     * 创建瓦片读取对象
     * @param storageType  瓦片存储类型
     * @param storagePath 瓦片存储目录
     * @return 瓦片读取对象，当前没有支持的存储类型，始终为null
     */
    public static ITileReader createTileReader( TileStorageFormatEnum storageType, String storagePath){
        // Switching on a null storageType throws NullPointerException instead of reaching default.
        switch(storageType) {
            default:
                return null;
        }
    }

    /**
     * 创建Wmts瓦片读取对象
     * @param wmsUrl  WMTS的GetCapabilities地址
     * @param tileMatrixSetName   要抓取的瓦片级别集名称
     * @return  瓦片读取对象
     */
    public static ITileReader createWmtsTileReader( String wmsUrl, String tileMatrixSetName){
        WmtsMetadata wmtsMetadata = WmtsUtil.getWmtsMetadata(wmsUrl);
        String newGetTileUrl = wmtsMetadata.getGetTileUrl();
        // Makes sure the query string can be appended directly; an address already ending in '?'
        // is left as it is.
        if(!newGetTileUrl.endsWith("?")){
            newGetTileUrl = newGetTileUrl+"?";
        }
        newGetTileUrl = newGetTileUrl+ "SERVICE=WMTS&REQUEST=GetTile" +
                "&layer=" +
                wmtsMetadata.getLayerName() +
                "&tilematrixSet=" +
                tileMatrixSetName +
                "&format=" +
                wmtsMetadata.getFormat() +
                "&tilematrix=%d&tilerow=%d&tilecol=%d";
        return new WmtsTileReader(newGetTileUrl);
    }
}
