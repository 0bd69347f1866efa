/*
 * Converts longitude/latitude pairs with closed-form formulas. correctOffset subtracts a fixed
 * shift and applies small sinusoidal corrections to the point's radius and angle, and
 * convertToGcj02 hands its input straight to it. wgs84ToGcj02 returns points outside a rectangular
 * box unchanged. For the rest, it builds offsets from transformLat and transformLng and scales
 * them with the ellipsoid constants held in the static fields. Each conversion returns a new
 * two-element array ordered longitude, latitude.
 */
package com.drabera.doudou.bimworks.util;

public class CoordinateTransformUtil {

    /**x_pi = 3.14159265358979324 * 3000.0 / 180.0*/
    static double xPi = Math.PI * 3000.0 / 180.0;
    /**π*/
    static double pi=Math.PI;
    /**长半轴*/
    static double semiMajorAxis=6378245.0;
    /**椭球的偏心率平方*/
    static double eccentricitySquared=0.00669342162296594323;

    public static double[] convertToGcj02(double lng, double lat) {
        // correctOffset alone turns the BD-09 point into GCJ-02.
        return CoordinateTransformUtil.correctOffset(lng,lat);
    }
    /**
     * 偏移校正
     * @param longitude 经度
     * @param latitude 纬度
     * */
    public static double[] correctOffset(double longitude, double latitude){
        // The fixed shift is 0.0065 in longitude and 0.006 in latitude.
        double x = longitude-0.0065, y = latitude-0.006;
        // The distance from the origin is reduced by a term up to 0.00002 that varies with
        // latitude.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y *xPi);
        // The angle is adjusted by a term up to 0.000003 that varies with longitude, and the point
        // is then rebuilt from the polar form.
        double theta=Math.atan2(y, x)-0.000003 * Math.cos(x *xPi);
        double lng_corected=z*Math.cos(theta);
        double lat_corected=z*Math.sin(theta);

        return new double[]{lng_corected,lat_corected};
    }
    /**
     * 扣除偏移量，中国境外的坐标原样返回
     * @param lng:经度
     * @param lat:纬度
     * */
    public static double[] wgs84ToGcj02(double lng, double lat) {
        if(CoordinateTransformUtil.isOutOfChina(lng,lat)){
            return new double[]{lng,lat};
        }
        // Both series are evaluated at the point relative to 105°E, 35°N.
        double dlat = transformLat(lng - 105.0, lat - 35.0);
        double dlng = transformLng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // magic * sqrtmagic is (1 − e² sin²φ)^1.5, so the divisor is the meridian radius of
        // curvature times π/180, which turns the offset into degrees of latitude.
        dlat = (dlat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtmagic) * pi);
        // The divisor is the prime-vertical radius a/√(1 − e² sin²φ) times cos φ times π/180,
        // which gives degrees of longitude.
        dlng = (dlng * 180.0) / (semiMajorAxis / sqrtmagic * Math.cos(radlat) * pi);
        double lat_chinese = lat + dlat;
        double lng_chinese = lng + dlng;
        // 2·lng − (lng + dlng) equals lng − dlng, so the offset is subtracted from the input.
        return new double[]{lng*2-lng_chinese,lat*2-lat_chinese};
    }

    public static double transformLat(double lng, double lat) {
        // A polynomial term plus three sinusoidal groups, each scaled by 2/3.
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * pi) + 20.0 * Math.sin(2.0 * lng * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * pi) + 40.0 * Math.sin(lat / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * pi) + 320 * Math.sin(lat * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * pi) + 20.0 * Math.sin(2.0 * lng * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * pi) + 40.0 * Math.sin(lng / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * pi) + 300.0 * Math.sin(lng / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 判断经纬度是否在中国境外
     * @param lng:经度
     * @param lat:纬度
     * @return true:非中国境内；false：中国境内
     */
    public static boolean isOutOfChina(double lng, double lat) {
        // A rectangular box test. For example, (139.7, 35.7) has lng > 137.8347 and is reported as
        // outside.
        return (lng < 72.004 || lng > 137.8347) || ((lat < 0.8293 || lat > 55.8271) );
    }
}
