/*
 * Gson fills this from the "appId" and "appSecret" keys of the confirmation answer. Each getter
 * returns null when its key was absent.
 */
package ru.landeno.memoword.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Credentials issued when an e-mail is confirmed.
 */
public class AccountCheckResponseModel {

    @SerializedName("appId")
    @Expose
    private String appId;

    @SerializedName("appSecret")
    @Expose
    private String appSecret;

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
