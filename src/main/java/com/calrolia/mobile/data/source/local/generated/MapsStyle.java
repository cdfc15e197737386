/*
 * Holds three nullable map strings as a plain bean, readable and settable one by one; MapsStyleDao
 * fills it through the three-argument constructor.
 */
package com.calrolia.mobile.data.source.local.generated;

public class MapsStyle {

    private String map_token;
    private String map_raster;
    private String map_url;

    public MapsStyle() {
    }

    /**
     * The argument order matches the column ordinals 0, 1 and 2 used by MapsStyleDao.readEntity.
     */
    public MapsStyle(String map_token, String map_raster, String map_url) {
        this.map_token = map_token;
        this.map_raster = map_raster;
        this.map_url = map_url;
    }

    public String getMap_token() {
        return map_token;
    }

    public void setMap_token(String map_token) {
        this.map_token = map_token;
    }

    public String getMap_raster() {
        return map_raster;
    }

    public void setMap_raster(String map_raster) {
        this.map_raster = map_raster;
    }

    public String getMap_url() {
        return map_url;
    }

    public void setMap_url(String map_url) {
        this.map_url = map_url;
    }
}
