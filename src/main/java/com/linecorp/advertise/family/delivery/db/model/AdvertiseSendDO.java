/*
 * Holds one row of tblSendEvent, each field tied by DB.Column to a column of that table;
 * EventSendDB.get returns these in createdTime order and EventSendDB.delete removes one by its id.
 */
package com.linecorp.advertise.family.delivery.db.model;

import com.linecorp.advertise.family.delivery.db.sqlite.ord.annotation.DB;

@DB.DatabaseBeans
public class AdvertiseSendDO {

    @DB.Column(column = "ID")
    private Long id;

    @DB.Column(column = "trackingUrl")
    private String trackingUrl;

    @DB.Column(column = "createdTime")
    private Long createdTimeMillis;

    public Long getCreatedTimeMillis() {
        return createdTimeMillis;
    }

    public Long getId() {
        return id;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setCreatedTimeMillis(Long createdTimeMillis) {
        this.createdTimeMillis = createdTimeMillis;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
