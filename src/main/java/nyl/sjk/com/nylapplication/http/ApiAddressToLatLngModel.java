/*
 * Holds a geocoding response: a status string and a result whose location gives a point as lng and
 * lat doubles.
 */
package nyl.sjk.com.nylapplication.http;

/**
 * 地理编码：地址转经纬度
 */
public class ApiAddressToLatLngModel {

    public String status;
    public ResultBean result;

    public static class ResultBean {

        public String level;
        public LocationBean location;
        public int precise;
        public int confidence;

        /**
         * Only lng and lat are fields here. The other keys in the sample, precise, confidence and
         * level, are fields of ResultBean one level up.
         */
        public static class LocationBean {
            /**
             * src : baidu
             * lng : 121.42805599999999
             * lat : 31.220767
             * precise : 1
             * confidence : 70
             * level : 兴趣点
             */

            public double lng;
            public double lat;
        }
    }
}
