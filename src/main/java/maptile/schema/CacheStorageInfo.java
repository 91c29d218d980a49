/*
 * Holds the storage mode name and bundle packet size carried in ArcGIS-style cache metadata; a new
 * instance starts as the compact mode and 128.
 */
package maptile.schema;

import maptile.Enum.EnumStorageFormat;

/**
 * ArcGIS 的切片存储信息
 */
public class CacheStorageInfo {
    private String storageFormat; //存储方式：离散 esriMapCacheStorageModeExploded、紧凑 esriMapCacheStorageModeCompact、紧凑 V2 esriMapCacheStorageModeCompactV2
    /**
     * The field initializer and the constructor both set 128, so the default holds even if one of
     * them is removed.
     */
    private int packetSize=128; // 紧凑模式时的捆绑包大小

    public String getStorageFormat() {
        return storageFormat;
    }

    public void setStorageFormat(String storageFormat) {
        this.storageFormat = storageFormat;
    }

    public int getPacketSize() {
        return packetSize;
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    /**
     * 构造器
     */
    public CacheStorageInfo(){
        // 紧凑v1格式
        storageFormat = EnumStorageFormat.esriMapCacheStorageModeCompact.toString();
        packetSize = 128;
    }

}
