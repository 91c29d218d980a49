/*
 * Groups the three parts of cache metadata: tiling, image and ArcGIS storage info. There is no
 * constructor, so all three start null until set, and callers such as WmtsTileExport that use
 * getStorageInfo() rely on the builder having filled it.
 */
package maptile.schema;

/**
 * 切片方案信息
 */
public class TilingSchemaInfo {
    /**
     * 切片相关信息
     */
    private TileCacheInfo cacheInfo;


    /**
     * 图片相关信息
     */
    private TileImageInfo imageInfo;


    /**
     * ArcGIS 的切片存储信息
     */
    private CacheStorageInfo storageInfo;

    public TileCacheInfo getCacheInfo() {
        return cacheInfo;
    }

    public void setCacheInfo(TileCacheInfo cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    public TileImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(TileImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public CacheStorageInfo getStorageInfo() {
        return storageInfo;
    }

    public void setStorageInfo(CacheStorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }
}
