/*
 * Lists the formats exported tiles can be written to, each with a readable description and an
 * integer code; WmtsTileExport passes the chosen constant to the writer factory and uses it to
 * pick the metadata storage format.
 */
package maptile.Enum;

public enum TileStorageFormatEnum {
    /**
     * 类型枚举
     */
    Guobiao("国标离散", 0),
    ArcGISExploded("arcgis离散", 1),
    ArcGISCompact("arcgis紧凑", 2),

    MBTiles("MBTiles", 3),
    MongoDB("MongoDB", 4);

    public String description;
    public int value;
    /**
     * 构造方法
     */
    TileStorageFormatEnum(String description, int value) {
        this.description = description;
        this.value = value;
    }

    /**
     * 根据值获取枚举类型
     */
    public static TileStorageFormatEnum getByValue(int value) {
        for (TileStorageFormatEnum typeEnum : TileStorageFormatEnum.values()) {
            if (typeEnum.value == value) {
                return typeEnum;
            }
        }
        // Lookup is a linear scan over all constants, and an unknown code throws rather than
        // returning null; for example, 4 yields MongoDB and 5 throws.
        throw new RuntimeException("参数有误");
    }
}
