package maptile.Enum;

/**
 * Names are stored as strings via toString, so renaming a constant changes written metadata.
 */
public enum EnumStorageFormat {
    // ArcGIS 离散格式
    esriMapCacheStorageModeExploded,
    // ArcGIS 紧凑格式
    esriMapCacheStorageModeCompact,
    // ArcGIS 紧凑格式 V2
    esriMapCacheStorageModeCompactV2,
    // 国标格式
    Guobiao,
}
