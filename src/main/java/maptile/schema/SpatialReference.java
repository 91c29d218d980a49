/*
 * Describes a coordinate system by its WKT text, WKID, and the origin, scale, tolerance and
 * precision values that cache metadata carries. A plain new instance holds the WGS84 (4326) values
 * from the field initializers. Three shared instances, for 4326, 4490 and 3857, are built once
 * when the class loads. They are returned by the static getters and by GetSpatialReference, which
 * maps several WKIDs onto the same object. The shared instances have public setters and each
 * getter returns the same object, so a change made through one caller is seen by every later one.
 */
package maptile.schema;

/**
 * 空间参考信息，默认值为 WGS84 坐标系（4326）
 */
public class SpatialReference {
    /**
     * Every field starts at the WGS84 value, which is why the shared WGS84 instance is just a bare
     * constructor call.
     */
    private String wkt = "GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137.0,298.257223563]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433],AUTHORITY[\"EPSG\",4326]]";
    private double xOrigin = -400.0;
    private double yOrigin = -400.0;
    private double xYScale = 1.125899906842624E13;
    private double zOrigin = -100000.0;
    private double zScale = 10000.0;
    private double mOrigin = -100000.0;
    private double mScale = 10000.0;
    private double xYTolerance = 8.983152841195215e-09;
    private double zTolerance = 0.001;
    private double mTolerance = 0.001;
    private boolean highPrecision = true;
    private double leftLongitude = -180.0;
    private int wKID = 4326;
    private int latestWKID = 4326;

    public String getWkt() {
        return wkt;
    }

    public void setWkt(String wkt) {
        this.wkt = wkt;
    }

    public double getxOrigin() {
        return xOrigin;
    }

    public void setxOrigin(double xOrigin) {
        this.xOrigin = xOrigin;
    }

    public double getyOrigin() {
        return yOrigin;
    }

    public void setyOrigin(double yOrigin) {
        this.yOrigin = yOrigin;
    }

    public double getxYScale() {
        return xYScale;
    }
    public void setxYScale(double xYScale) {
        this.xYScale = xYScale;
    }

    public double getzOrigin() {
        return zOrigin;
    }

    public void setzOrigin(double zOrigin) {
        this.zOrigin = zOrigin;
    }

    public double getzScale() {
        return zScale;
    }

    public void setzScale(double zScale) {
        this.zScale = zScale;
    }

    public double getmOrigin() {
        return mOrigin;
    }

    public void setmOrigin(double mOrigin) {
        this.mOrigin = mOrigin;
    }

    public double getmScale() {
        return mScale;
    }

    public void setmScale(double mScale) {
        this.mScale = mScale;
    }

    public double getxYTolerance() {
        return xYTolerance;
    }

    public void setxYTolerance(double xYTolerance) {
        this.xYTolerance = xYTolerance;
    }

    public double getzTolerance() {
        return zTolerance;
    }

    public void setzTolerance(double zTolerance) {
        this.zTolerance = zTolerance;
    }

    public double getmTolerance() {
        return mTolerance;
    }

    public void setmTolerance(double mTolerance) {
        this.mTolerance = mTolerance;
    }

    public boolean isHighPrecision() {
        return highPrecision;
    }

    public void setHighPrecision(boolean highPrecision) {
        this.highPrecision = highPrecision;
    }

    public double getLeftLongitude() {
        return leftLongitude;
    }

    public void setLeftLongitude(double leftLongitude) {
        this.leftLongitude = leftLongitude;
    }

    public int getwKID() {
        return wKID;
    }

    public void setwKID(int wKID) {
        this.wKID = wKID;
    }

    public int getLatestWKID() {
        return latestWKID;
    }

    public void setLatestWKID(int latestWKID) {
        this.latestWKID = latestWKID;
    }

    /**
     * WGS84 坐标系（4326）
     */
    private static final SpatialReference WGS84 = new SpatialReference() ;

    /**
     * 2000 国家大地坐标系（4490）
     */
    private static final SpatialReference CGCS2000 =CreateCGCS2000();

    /**
     * WGS84 球面墨卡托投影（3857）
     */
    private static final SpatialReference WGS84WebMercator =CreateWGS84WebMercator();
    /**
     * 获取 WGS84 坐标系（4326）配置
     * @return WGS84 坐标系（4326）的配置
     */
    public static SpatialReference getWGS84()
    {
        return WGS84;
    }

    /**
     * 获取 2000 国家大地坐标系（4490）配置
     * @return 默认配置的 2000 国家大地坐标系（4490）
     */
    public static SpatialReference getCGCS2000()
    {
        // Same object on every call; WmtsTileExport attaches it to the export envelope.
        return CGCS2000;
    }

    /**
     * 获取 WGS84 球面墨卡托投影（3857）配置
     * @return 默认配置的 WGS84 球面墨卡托投影（3857）
     */
    public static SpatialReference getWGS84WebMercator()
    {
        return WGS84WebMercator;
    }

    /**
     * 创建 2000 国家大地坐标系（4490）配置
     * @return 2000 国家大地坐标系（4490）的配置
     */
    private static SpatialReference CreateCGCS2000(){
        // Starts from the WGS84 defaults; apart from the WKT and the two WKIDs, every value set
        // below equals its field default (11258999068426.24 is the same number as
        // 1.125899906842624E13), so this instance differs from WGS84 only in those three fields.
        SpatialReference CGCS2000 = new SpatialReference();
        CGCS2000.setWkt("GEOGCS[\"GCS_China_Geodetic_Coordinate_System_2000\",DATUM[\"D_China_2000\",SPHEROID[\"CGCS2000\",6378137.0,298.257222101]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433],AUTHORITY[\"EPSG\",4490]]");
        CGCS2000.setxOrigin(-400);
        CGCS2000.setyOrigin(-400);
        CGCS2000.setxYScale(11258999068426.24);
        CGCS2000.setzOrigin(-100000);
        CGCS2000.setzScale(10000);
        CGCS2000.setmOrigin(-100000);
        CGCS2000.setmScale(10000);
        CGCS2000.setxYTolerance(8.983152841195215e-09);
        CGCS2000.setzTolerance(0.001);
        CGCS2000.setmTolerance(0.001);
        CGCS2000.setHighPrecision(true);
        CGCS2000.setLeftLongitude(-180);
        CGCS2000.setwKID(4490);
        CGCS2000.setLatestWKID(4490);
        return CGCS2000;
    }

    /**
     * 创建 WGS84 球面墨卡托投影（3857）配置
     * @return WGS84 球面墨卡托投影（3857）的配置
     */
    private static SpatialReference CreateWGS84WebMercator(){
        // Unlike CGCS2000, this one also replaces the x and y origins, XY scale, XY tolerance and
        // left longitude, and its WKT declares metre units rather than degrees.
        SpatialReference WGS84WebMercator = new SpatialReference();
        WGS84WebMercator.setWkt("PROJCS[\"WGS_1984_Web_Mercator\",GEOGCS[\"GCS_WGS_1984_Major_Auxiliary_Sphere\",DATUM[\"D_WGS_1984_Major_Auxiliary_Sphere\",SPHEROID[\"WGS_1984_Major_Auxiliary_Sphere\",6378137.0,0.0]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Mercator\"],PARAMETER[\"False_Easting\",0.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"Central_Meridian\",0.0],PARAMETER[\"Standard_Parallel_1\",0.0],UNIT[\"Meter\",1.0],AUTHORITY[\"EPSG\",3857]]");
        WGS84WebMercator.setxOrigin(-20037700);
        WGS84WebMercator.setyOrigin(-30241100);
        WGS84WebMercator.setxYScale(1.4892314192838538E08);
        WGS84WebMercator.setzOrigin(-100000);
        WGS84WebMercator.setzScale(10000);
        WGS84WebMercator.setmOrigin(-100000);
        WGS84WebMercator.setmScale(10000);
        WGS84WebMercator.setxYTolerance(0.001);
        WGS84WebMercator.setzTolerance(0.001);
        WGS84WebMercator.setmTolerance(0.001);
        WGS84WebMercator.setHighPrecision(true);
        WGS84WebMercator.setLeftLongitude(0);
        WGS84WebMercator.setwKID(3857);
        WGS84WebMercator.setLatestWKID(3857);
        return WGS84WebMercator;
    }

    /**
     * 获取空间参考
     * @param wkid 空间参考id
     * @return 空间参考信息（根据 wkid 查询获取）
     */
    public static SpatialReference GetSpatialReference(int wkid)
    {
        // Several WKIDs collapse onto one object: GetSpatialReference(900913) returns the very
        // instance that getWGS84WebMercator() returns, as do 3785, 3857, 102100 and 102113.
        switch (wkid)
        {
            case 4326:
                // WGS84 经纬度（度）坐标系
                return WGS84;
            case 4490:
                // 2000 国家大地坐标系
                return CGCS2000;
            case 3785:
            case 3857:
            case 102100:
            case 102113:
            case 900913:
                // 球面墨卡托投影
                return WGS84WebMercator;
            default:
                // Any other WKID yields null, not an exception, so callers must check the result
                // before using it.
                return null;
        }

    }


}
