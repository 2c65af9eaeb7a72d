/*
 * Holds one row of the tblAds table, each field tied by its DB.Column string to a column defined
 * in AdvertiseSqliteDatabase. AdsDB.loadlist gets a list of these from DatabaseConverter and works
 * on the first one. Several field names differ from their columns (severCreateTime and
 * severCreatedTime, total and adTotal, order and adOrder, createdTimeMillis and dbCreatedTime), so
 * the column strings are the ones that equal the schema's names.
 */
package com.linecorp.advertise.family.delivery.db.model;

import com.linecorp.advertise.family.delivery.db.sqlite.ord.annotation.DB;

@DB.DatabaseBeans
public class AdvertiseListDO {
    @DB.Column(column = "ID")
    private Long id;

    @DB.Column(column = "inventoryKey")
    private String inventoryKey;

    @DB.Column(column = "rid")
    private String rid;

    @DB.Column(column = "severCreatedTime")
    private Long severCreateTime;

    @DB.Column(column = "adTotal")
    private int total;

    @DB.Column(column = "adOrder")
    private int order;

    @DB.Column(column = "uaid")
    private String uaid;

    @DB.Column(column = "ad")
    private String ad;


    @DB.Column(column = "dbCreatedTime")
    private Long createdTimeMillis;

    @DB.Column(column = "cf")
    private String cf;

    @DB.Column(column = "state")
    private String state;

    public String getAd() {
        return ad;
    }

    public String getCf() {
        return cf;
    }

    public Long getCreatedTimeMillis() {
        return createdTimeMillis;
    }

    public Long getId() {
        return id;
    }

    public String getInventoryKey() {
        return inventoryKey;
    }

    public int getOrder() {
        return order;
    }

    public String getRid() {
        return rid;
    }

    public Long getSeverCreateTime() {
        return severCreateTime;
    }

    public String getState() {
        return state;
    }

    public int getTotal() {
        return total;
    }

    public String getUaid() {
        return uaid;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public void setCreatedTimeMillis(Long createdTimeMillis) {
        this.createdTimeMillis = createdTimeMillis;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInventoryKey(String inventoryKey) {
        this.inventoryKey = inventoryKey;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSeverCreateTime(Long severCreateTime) {
        this.severCreateTime = severCreateTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    @Override
    public String toString() {
        return "AdvertiseListDO{" +
                "id=" + id +
                ", inventoryKey='" + inventoryKey + '\'' +
                ", rid='" + rid + '\'' +
                ", severCreateTime=" + severCreateTime +
                ", total=" + total +
                ", order=" + order +
                ", uaid='" + uaid + '\'' +
                ", ad='" + ad + '\'' +
                ", createdTimeMillis=" + createdTimeMillis +
                ", cf='" + cf + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
