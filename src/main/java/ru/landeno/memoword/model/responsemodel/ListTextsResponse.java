package ru.landeno.memoword.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One help text from the server, stored on the device under its code.
 */
public class ListTextsResponse {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("text")
    @Expose
    private String text;

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
