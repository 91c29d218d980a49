/*
 * Which grid corner is the tile origin, as held by TileCacheInfo.
 */
package maptile.Enum;

public enum  EnumTileOriginPosition {
    // 左上角
    LeftTop,
    // 左下角
    LeftBottom
}
