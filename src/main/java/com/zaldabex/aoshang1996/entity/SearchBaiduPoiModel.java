/*
 * Gson target for the place search response: a status, then a list of results, each with a name,
 * address, city and a nested lat/lng pair. Gson fills fields by name, so renaming a field breaks
 * parsing unless a SerializedName keeps the JSON key.
 */
package com.zaldabex.aoshang1996.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 地点检索接口返回的 JSON
 */
public class SearchBaiduPoiModel {
    private int status;
    /**
     * The JSON key is "results" while the field is result. A missing key leaves the field null.
     */
    @SerializedName("results")
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String address;
        private String city;
        private LocationBean location;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public LocationBean getLocation() {
            return location;
        }

        public static class LocationBean {
            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
