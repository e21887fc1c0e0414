/*
 * Holds one back-translation entry nested under AzureTranslation.backTranslations: a normalized
 * and a display form of the text, plus two integer counts. Gson fills it from the matching JSON
 * keys, and the accessors pass values through unchanged.
 */
package ru.landeno.memoword.model.responsemodel.azure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AzureBackTranslation {

    @SerializedName("normalizedText")
    @Expose
    private String normalizedText;

    @SerializedName("displayText")
    @Expose
    private String displayText;

    /**
     * Both counts are Integer wrappers, so a missing key gives null rather than 0, and callers
     * must null-check before using them in arithmetic.
     */
    @SerializedName("numExamples")
    @Expose
    private Integer numExamples;

    @SerializedName("frequencyCount")
    @Expose
    private Integer frequencyCount;

    public String getNormalizedText() {
        return normalizedText;
    }

    public void setNormalizedText(String normalizedText) {
        this.normalizedText = normalizedText;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public Integer getNumExamples() {
        return numExamples;
    }

    public void setNumExamples(Integer numExamples) {
        this.numExamples = numExamples;
    }

    public Integer getFrequencyCount() {
        return frequencyCount;
    }

    public void setFrequencyCount(Integer frequencyCount) {
        this.frequencyCount = frequencyCount;
    }
}
