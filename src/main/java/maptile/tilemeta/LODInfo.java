/*
 * Describes one level of detail as a level number, a scale denominator and a resolution. toString
 * and ParseToLODInfo form a text round trip, and equals compares the numbers with a rounding
 * tolerance.
 */
package maptile.tilemeta;

public class LODInfo {
    ///<summary>
    ///地图细节层级级别
    ///</summary>

    private int levelID;

    public int getLevelID() {
        return levelID;
    }

    public void setLevelID(int levelID) {
        this.levelID = levelID;
    }

    ///<summary>
    ///地图细节级别定义的比例尺
    ///</summary>

    private double scale;

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }
    ///<summary>
    ///地图细节级别定义的分辨率(单位：度/像素)
    ///</summary>

    private double resolution;

    public double getResolution() {
        return resolution;
    }

    public void setResolution(double resolution) {
        this.resolution = resolution;
    }

    public LODInfo() {
    }

    public LODInfo(int levelID, double scale, double resolution) {
        this.levelID = levelID;
        this.scale = scale;
        this.resolution = resolution;
    }

    @Override
    public String toString() {
        // Scale is printed with no decimals and resolution with ten, so a round trip drops finer
        // digits. For example, level 3, resolution 0.00137329101 and scale 577790.55 give
        // "第3级（0.0013732910度/1:577791）".
        return String.format("第%d级（%.10f度/1:%.0f）", levelID, resolution, scale);
    }

    ///<summary>
    ///依据 toString 格式的字符串生成 LODInfo，无法解析时返回 null
    ///</summary>
    public static LODInfo ParseToLODInfo(String str) {
        // Markers are found by their first occurrence, and any missing marker returns null before
        // that piece is parsed.
        int diIndex = str.indexOf("第");
        if (diIndex == -1) return null;

        int jiIndex = str.indexOf("级");
        if (jiIndex == -1) return null;

        try {
            // Continuing the example, the text between 第 and 级 is "3". Between （ and 度 comes
            // "0.0013732910", and between ":" and "）" comes "577791".
            String levelIDStr = str.substring(diIndex + 1, jiIndex);
            int levelID = Integer.parseInt(levelIDStr);

            int leftKuohaoIndex = str.indexOf("（");
            if (leftKuohaoIndex == -1) return null;

            int duIndex = str.indexOf("度");
            if (duIndex == -1) return null;

            String resolutionStr = str.substring(leftKuohaoIndex + 1, duIndex);
            double resolution = Double.parseDouble(resolutionStr);

            int maohaoIndex = str.indexOf(":");
            if (maohaoIndex == -1) return null;

            int rightKuohaoIndex = str.indexOf("）");
            if (rightKuohaoIndex == -1) return null;

            String scaleStr = str.substring(maohaoIndex + 1, rightKuohaoIndex);
            double scale = Double.parseDouble(scaleStr);
            return new LODInfo(levelID, scale, resolution);
        } catch (Exception e) {
            // A non-numeric piece causes a NumberFormatException. A marker that appears before its
            // partner causes a StringIndexOutOfBoundsException from substring. Both end here as
            // null instead of an exception.
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        LODInfo lodInfo = (LODInfo) obj;
        // Scale and resolution count as equal when both round to the same multiple of 0.00001. For
        // example, resolutions 0.000001 and 0.000004 both round to 0 and match.
        return lodInfo.levelID == levelID &&
                Math.round(lodInfo.scale * 1E5) - Math.round(scale * 1E5) == 0 &&
                Math.round(lodInfo.resolution * 1E5) - Math.round(resolution * 1E5) == 0;
    }

}
