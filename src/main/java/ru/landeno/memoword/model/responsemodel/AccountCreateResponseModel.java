package ru.landeno.memoword.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Credentials of the account just created; they sign every later call.
 */
public class AccountCreateResponseModel {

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
