/*
 * Builds a request with a version number string and an integer platform id using a plain Gson,
 * then wraps the JSON as a UTF-8 request body.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GetVersionInfoRequestModel {
    public static final int PLATFORM_ANDROID = 501;
    @SerializedName("versionNumber")
    String versionNumber = "7.7.2";

    @SerializedName("platformId")
    int platformId = PLATFORM_ANDROID;

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this, GetVersionInfoRequestModel.class);
    }

    public RequestBody getRequestBody() {
        String jsonString = toJson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        return body;
    }

}
