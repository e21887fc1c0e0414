/*
 * Holds the fields for importing a card list into one language profile: the list's full name, a
 * format label, a note, an extra URL and the content as Base64 text. No constructor sets them, so
 * callers fill them through setters before the inherited getBody serializes them.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Модель импорта списка
 */
public class CardListImportModel extends BaseRequestModel {

    @Expose
    @SerializedName("languageProfileId")
    private String languageProfileId;

    @Expose
    @SerializedName("memoListFullName")
    private String memoListFullName;

    @Expose
    @SerializedName("format")
    private String format;

    @Expose
    @SerializedName("note")
    private String note;

    @Expose
    @SerializedName("additionalUrl")
    private String additionalUrl;

    /**
     * The whole imported content travels inside the pretty-printed JSON as one Base64 string, so
     * the body grows with the content size; getBody logs that length.
     */
    @Expose
    @SerializedName("contentBase64")
    private String contentBase64;

    public String getLanguageProfileId() {
        return languageProfileId;
    }

    public void setLanguageProfileId(String languageProfileId) {
        this.languageProfileId = languageProfileId;
    }

    public String getMemoListFullName() {
        return memoListFullName;
    }

    public void setMemoListFullName(String memoListFullName) {
        this.memoListFullName = memoListFullName;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAdditionalUrl() {
        return additionalUrl;
    }

    public void setAdditionalUrl(String additionalUrl) {
        this.additionalUrl = additionalUrl;
    }

    public String getContentBase64() {
        return contentBase64;
    }

    public void setContentBase64(String contentBase64) {
        this.contentBase64 = contentBase64;
    }
}
