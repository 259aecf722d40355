/*
 * Holds two lists named location and store that share the same LocationVo shape, so entries from
 * either list can be handled by the same code.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class CurrentLocVo extends BaseVo {
    private List<LocationVo> location;
    private List<LocationVo> store;

    public List<LocationVo> getLocation() {
        return location;
    }

    public List<LocationVo> getStore() {
        return store;
    }

    public static class LocationVo extends BaseVo {
        private String store_id;
        private String juli;
        private String title;
        private String address;
        /**
         * Coordinates are Strings rather than numbers, so they have to be parsed before any
         * arithmetic. Setters let a caller replace them, and the title, in place.
         */
        private String lat;
        private String lng;

        public String getStore_id() {
            return store_id;
        }

        public String getJuli() {
            return juli;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
