/*
 * Builds a request that carries only a platform id. It serializes with a plain Gson instead of the
 * base class and wraps the result as a UTF-8 JSON body.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GetLastVersionRequestModel {
    public static final String PLATFORM_ANDROID = "501";
    public static final String PLATFORM_IOS = "502";
    @SerializedName("platformId")
    String platformId = PLATFORM_ANDROID;

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this, GetLastVersionRequestModel.class);
    }

    public RequestBody getRequestBody() {
        String jsonString = toJson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        return body;
    }
}
