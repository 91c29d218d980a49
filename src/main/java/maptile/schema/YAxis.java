/*
 * Enum of two y-axis orientations, each carrying a label and an integer code that getByValue maps
 * back to a constant.
 */
package maptile.schema;

public enum YAxis {
    TMS("TMS",0),OSM("OSM",1);
    public String description;
    public int value;

    private YAxis(String description, int value) {
        this.description = description;
        this.value = value;
    }
    /**
     * Scans the constants in declaration order: 0 gives TMS, 1 gives OSM, and any other code
     * throws a RuntimeException rather than returning null.
     */
    public static YAxis getByValue(int value) {
        for (YAxis typeEnum : values()) {
            if (typeEnum.value == value) {
                return typeEnum;
            }
        }
        throw new RuntimeException("参数有误");
    }
}
