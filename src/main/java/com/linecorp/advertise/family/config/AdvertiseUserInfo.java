/*
 * Mutable holder for six user and service strings: id, service name and version, content language,
 * country and keyword. Each has a plain getter and setter. Nothing validates, defaults or copies
 * the values. Every field is null until its setter runs, and a getter returns exactly the last
 * value set.
 */
package com.linecorp.advertise.family.config;

public class AdvertiseUserInfo {
    private String userId;
    private String serviceName;
    private String serviceVersion;
    private String contentLanguage;
    private String userCountry;
    private String keyword;

    public String getContentLanguage() {
        return contentLanguage;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public String getUserId() {
        return userId;
    }

    public void setContentLanguage(String contentLanguage) {
        this.contentLanguage = contentLanguage;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
