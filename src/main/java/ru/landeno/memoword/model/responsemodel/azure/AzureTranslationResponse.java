/*
 * Top level of a translation response: the source text in normalized and display form, plus a list
 * of AzureTranslation candidates. Data nests one level further, since each candidate holds its own
 * AzureBackTranslation list.
 */
package ru.landeno.memoword.model.responsemodel.azure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AzureTranslationResponse {

    @SerializedName("normalizedSource")
    @Expose
    private String normalizedSource;

    @SerializedName("displaySource")
    @Expose
    private String displaySource;

    /**
     * Explicit null default, so when the JSON lacks this key the getter returns null rather than
     * an empty list; callers must null-check before iterating.
     */
    @SerializedName("translations")
    @Expose
    private List<AzureTranslation> translations = null;

    public String getNormalizedSource() {
        return normalizedSource;
    }

    public void setNormalizedSource(String normalizedSource) {
        this.normalizedSource = normalizedSource;
    }

    public String getDisplaySource() {
        return displaySource;
    }

    public void setDisplaySource(String displaySource) {
        this.displaySource = displaySource;
    }

    public List<AzureTranslation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<AzureTranslation> translations) {
        this.translations = translations;
    }
}
