/*
 * Carries the device registration body. Each of the eight fields is marked @Expose, so a Gson that
 * honours the annotation writes them under their field names, as none carries @SerializedName.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

/**
 * Registers this device, with its push token, for the signed-in account. Null strings are
 * omitted.
 */
public class AccountRegisterDevice extends BaseRequestModel {

    @Expose
    private String token;

    @Expose
    private String systemType;

    @Expose
    private String deviceId;

    @Expose
    private String deviceName;

    @Expose
    private String deviceYearClass;

    @Expose
    private String systemVersion;

    @Expose
    private String appVersion;

    /**
     * A primitive, so it is always written as true or false, unlike the strings.
     */
    @Expose
    private boolean isSandbox;

    /**
     * Arguments go to the fields in the same order. The seven strings share one type, so swapped
     * arguments still compile.
     */
    public AccountRegisterDevice(String token, String systemType, String deviceId, String deviceName,
                                 String deviceYearClass, String systemVersion, String appVersion,
                                 boolean isSandbox) {
        this.token = token;
        this.systemType = systemType;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceYearClass = deviceYearClass;
        this.systemVersion = systemVersion;
        this.appVersion = appVersion;
        this.isSandbox = isSandbox;
    }
}
