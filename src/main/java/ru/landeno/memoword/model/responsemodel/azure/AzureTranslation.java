/*
 * Holds one translation candidate inside AzureTranslationResponse.translations: normalized and
 * display target text, posTag, a confidence score, prefixWord and a nested list of
 * AzureBackTranslation entries. Gson fills it from matching JSON keys, and every accessor passes
 * its value through unchanged.
 */
package ru.landeno.memoword.model.responsemodel.azure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AzureTranslation {

    @SerializedName("normalizedTarget")
    @Expose
    private String normalizedTarget;

    @SerializedName("displayTarget")
    @Expose
    private String displayTarget;

    @SerializedName("posTag")
    @Expose
    private String posTag;

    /**
     * Double wrapper, so a response without this key yields null, not 0.0.
     */
    @SerializedName("confidence")
    @Expose
    private Double confidence;

    @SerializedName("prefixWord")
    @Expose
    private String prefixWord;

    /**
     * Starts null and stays null unless the JSON has the key; the getter returns this same list,
     * so changes a caller makes to it show up in this object.
     */
    @SerializedName("backTranslations")
    @Expose
    private List<AzureBackTranslation> backTranslations = null;

    public String getNormalizedTarget() {
        return normalizedTarget;
    }

    public void setNormalizedTarget(String normalizedTarget) {
        this.normalizedTarget = normalizedTarget;
    }

    public String getDisplayTarget() {
        return displayTarget;
    }

    public void setDisplayTarget(String displayTarget) {
        this.displayTarget = displayTarget;
    }

    public String getPosTag() {
        return posTag;
    }

    public void setPosTag(String posTag) {
        this.posTag = posTag;
    }

    public Double getConfidence() {
        return confidence;
    }

    public void setConfidence(Double confidence) {
        this.confidence = confidence;
    }

    public String getPrefixWord() {
        return prefixWord;
    }

    public void setPrefixWord(String prefixWord) {
        this.prefixWord = prefixWord;
    }

    public List<AzureBackTranslation> getBackTranslations() {
        return backTranslations;
    }

    public void setBackTranslations(List<AzureBackTranslation> backTranslations) {
        this.backTranslations = backTranslations;
    }
}
