/*
 * Gson fills the enum type and the int value of one ad setting from the "type" and "value" keys.
 */
package ru.landeno.memoword.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.landeno.memoword.model.enums.AdSettingType;

/**
 * One ad setting; the type arrives as its numeric key.
 */
public class AdSettingResponseItem {

    @SerializedName("type")
    @Expose
    private AdSettingType type;

    /**
     * A missing "value" leaves 0, as the field is a primitive int.
     */
    @SerializedName("value")
    @Expose
    private int value;

    public AdSettingType getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
