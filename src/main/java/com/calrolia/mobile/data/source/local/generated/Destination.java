/*
 * Holds one row of the DESTINATION table as plain fields with getters and setters. DestinationDao
 * fills it from cursors and binds it into statements.
 */
package com.calrolia.mobile.data.source.local.generated;

public class Destination {

    /**
     * Text primary key. The DAO writes it exactly as set, and the column is NOT NULL, so it must
     * be set before an insert.
     */
    private String id;
    private String title;
    private String category;
    /**
     * Boxed Long rather than long, so a NULL column reads back as null instead of 0. It is stored
     * as an SQLite INTEGER, as is data_y.
     */
    private Long data_x;
    private Long data_y;
    private String marker_type;
    private String introduction;
    private String thumbnail_url;
    private String thumbnail_url_360;

    public Destination() {
    }

    public Destination(String id) {
        this.id = id;
    }

    /**
     * DestinationDao.readEntity calls this with cursor columns 0 to 8 in order. The parameter
     * order must therefore stay matched to the column order in the table.
     */
    public Destination(String id, String title, String category, Long data_x, Long data_y, String marker_type, String introduction, String thumbnail_url, String thumbnail_url_360) {
        this.id = id;
        this.title = title;
        this.category = category;
        this.data_x = data_x;
        this.data_y = data_y;
        this.marker_type = marker_type;
        this.introduction = introduction;
        this.thumbnail_url = thumbnail_url;
        this.thumbnail_url_360 = thumbnail_url_360;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Long getData_x() {
        return data_x;
    }

    public void setData_x(Long data_x) {
        this.data_x = data_x;
    }

    public Long getData_y() {
        return data_y;
    }

    public void setData_y(Long data_y) {
        this.data_y = data_y;
    }

    public String getMarker_type() {
        return marker_type;
    }

    public void setMarker_type(String marker_type) {
        this.marker_type = marker_type;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getThumbnail_url_360() {
        return thumbnail_url_360;
    }

    public void setThumbnail_url_360(String thumbnail_url_360) {
        this.thumbnail_url_360 = thumbnail_url_360;
    }

}
