/*
 * Holds one row of the ORMLite table language: a numeric id, two ISO code strings, a display name,
 * a BigDecimal display order and two flags. There is no explicit constructor, so ORMLite uses the
 * implicit public one and sets the fields by reflection. No field here is marked for Gson.
 */
package ru.landeno.memoword.model.dbmodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;

@DatabaseTable(tableName = "language")
public class LanguageModel extends BaseEntity {

    @DatabaseField
    private int languageId;

    @DatabaseField
    private String isoCode;

    @DatabaseField
    private String iso6393Code;

    @DatabaseField
    private String fullName;

    /**
     * BigDecimal keeps its scale, so 1.0 and 1.00 count as different values in equals and also
     * hash differently.
     */
    @DatabaseField
    private BigDecimal displaySeq;

    @DatabaseField
    private boolean localAnd;

    @DatabaseField
    private boolean voiceAnd;

    public boolean isVoiceAnd() {
        return voiceAnd;
    }

    public void setVoiceAnd(boolean voiceAnd) {
        this.voiceAnd = voiceAnd;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getIso6393Code() {
        return iso6393Code;
    }

    public void setIso6393Code(String iso6393Code) {
        this.iso6393Code = iso6393Code;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public BigDecimal getDisplaySeq() {
        return displaySeq;
    }

    public void setDisplaySeq(BigDecimal displaySeq) {
        this.displaySeq = displaySeq;
    }

    public boolean isLocalAnd() {
        return localAnd;
    }

    public void setLocalAnd(boolean localAnd) {
        this.localAnd = localAnd;
    }

    /**
     * Does not consult super.equals, so inherited state plays no part. localAnd and voiceAnd are
     * not compared either, so two languages that differ only in those flags are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LanguageModel model = (LanguageModel) o;

        if (languageId != model.languageId) return false;
        if (isoCode != null ? !isoCode.equals(model.isoCode) : model.isoCode != null) return false;
        if (iso6393Code != null ? !iso6393Code.equals(model.iso6393Code) : model.iso6393Code != null) return false;
        if (fullName != null ? !fullName.equals(model.fullName) : model.fullName != null) return false;
        return displaySeq != null ? displaySeq.equals(model.displaySeq) : model.displaySeq == null;

    }

    /**
     * Starts from languageId and folds in the same four reference fields that equals compares,
     * using multiplier 31 and adding 0 for each null, so it stays in step with equals.
     */
    @Override
    public int hashCode() {
        int result = languageId;
        result = 31 * result + (isoCode != null ? isoCode.hashCode() : 0);
        result = 31 * result + (iso6393Code != null ? iso6393Code.hashCode() : 0);
        result = 31 * result + (fullName != null ? fullName.hashCode() : 0);
        result = 31 * result + (displaySeq != null ? displaySeq.hashCode() : 0);
        return result;
    }


}
