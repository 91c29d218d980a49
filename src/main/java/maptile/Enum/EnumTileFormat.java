/*
 * Tile image encodings; TileImageInfo stores a constant's name, defaulting to MIXED.
 */
package maptile.Enum;

public enum EnumTileFormat
{
    PNG32,
    PNG24,
    JPG,
    MIXED,
    WEBP
}
