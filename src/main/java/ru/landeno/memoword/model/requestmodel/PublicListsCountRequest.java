/*
 * Sends an optional source and target language pair for a count request.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PublicListsCountRequest extends BaseRequestModel {

    /**
     * Boxed Integer fields let either side be left out, because the base Gson skips nulls; setting
     * only languageFromId to 3 yields a body holding languageFromId alone.
     */
    @Expose
    @SerializedName("languageFromId")
    private Integer languageFromId;

    @Expose
    @SerializedName("languageToId")
    private Integer languageToId;

    public Integer getLanguageFromId() {
        return languageFromId;
    }

    public void setLanguageFromId(Integer languageFromId) {
        this.languageFromId = languageFromId;
    }

    public Integer getLanguageToId() {
        return languageToId;
    }

    public void setLanguageToId(Integer languageToId) {
        this.languageToId = languageToId;
    }
}
