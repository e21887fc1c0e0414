/*
 * Maps a language-learning profile, which links a base language id to a studied language id, onto
 * the ORMLite table langprofiles and onto JSON through its @Expose fields. ORMLite creates rows
 * through the private no-argument constructor and fills the fields by reflection. Application code
 * uses the full constructor and the setters instead. equals and hashCode rest on the profile id,
 * both language ids, the name, the note and the default flag, and never on the three counters.
 */
package ru.landeno.memoword.model.dbmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Модель языкового профиля")
@DatabaseTable(tableName = "langprofiles")
public class LangProfileModel extends BaseEntity {

    @DatabaseField
    private int countPhrases;
    @DatabaseField
    private int countWords;

    @DatabaseField
    private int totalCountWords;

    /**
     * Идентификатор профиля.
     **/
    @Expose
    @SerializedName("languageProfileId")
    @DatabaseField
    private String languageProfileId;

    /**
     * Идентификатор базового языка.
     **/
    @Expose
    @SerializedName("languageFromId")
    @DatabaseField
    private int languageFromId;

    /**
     * Идентификатор изучаемого языка.
     **/
    @Expose
    @SerializedName("languageToId")
    @DatabaseField
    private int languageToId;

    /**
     * Полное наименование.
     **/
    @Expose
    @SerializedName("fullName")
    @DatabaseField
    private String fullName;

    /**
     * Примечание.
     **/
    @Expose
    @SerializedName("note")
    @DatabaseField
    private String note;

    /**
     * Признак профиля по умолчанию.
     **/
    @Expose
    @SerializedName("isDefault")
    @DatabaseField(dataType = DataType.BOOLEAN)
    private boolean isDefault;

    /* Empty Constructor For Ormlite*/
    @SuppressWarnings("unused")
    private LangProfileModel() {
    }

    /**
     * The active flag goes straight into the inherited field. The implicit no-argument super
     * constructor runs before any of these assignments.
     */
    public LangProfileModel(String languageProfileId, int languageFromId, int languageToId, String fullName, String note,
                            boolean isDefault, boolean isActive) {
        this.languageProfileId = languageProfileId;
        this.languageFromId = languageFromId;
        this.languageToId = languageToId;
        this.fullName = fullName;
        this.note = note;
        this.isDefault = isDefault;
        super.isActive = isActive;
    }

    public String getLanguageProfileId() {
        return languageProfileId;
    }

    public void setLanguageProfileId(String languageProfileId) {
        this.languageProfileId = languageProfileId;
    }

    public int getLanguageFromId() {
        return languageFromId;
    }

    public void setLanguageFromId(int languageFromId) {
        this.languageFromId = languageFromId;
    }

    public int getLanguageToId() {
        return languageToId;
    }

    public void setLanguageToId(int languageToId) {
        this.languageToId = languageToId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public int getCountPhrases() {
        return countPhrases;
    }

    public void setCountPhrases(int countPhrases) {
        this.countPhrases = countPhrases;
    }

    public int getCountWords() {
        return countWords;
    }

    public void setCountWords(int countWords) {
        this.countWords = countWords;
    }

    public int getTotalCountWords() {
        return totalCountWords;
    }

    public void setTotalCountWords(int totalCountWords) {
        this.totalCountWords = totalCountWords;
    }

    /**
     * Two profiles with the same ids, name, note and default flag are equal even when their
     * counters differ, for example countWords 10 against 25. The exact-class check stops a
     * subclass instance from equalling a plain LangProfileModel.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Inherited state must match as well, and BaseEntity checks it before any field of this
        // class is compared.
        if (!super.equals(o)) return false;

        LangProfileModel model = (LangProfileModel) o;

        if (languageProfileId != null ? !languageProfileId.equals(model.languageProfileId) : model.languageProfileId != null)
            return false;
        if (languageFromId != model.languageFromId) return false;
        if (languageToId != model.languageToId) return false;
        if (isDefault != model.isDefault) return false;
        if (fullName != null ? !fullName.equals(model.fullName) : model.fullName != null)
            return false;
        return note != null ? note.equals(model.note) : model.note == null;
    }

    /**
     * Folds the six compared fields together with multiplier 31, where a null string adds 0 and
     * isDefault adds 1 or 0. With a null id, languageFromId 1 and languageToId 2, the first steps
     * give 0, then 31*0+1 = 1, then 31*1+2 = 33.
     */
    @Override
    public int hashCode() {
        int result = languageProfileId != null ? languageProfileId.hashCode() : 0;
        result = 31 * result + languageFromId;
        result = 31 * result + languageToId;
        result = 31 * result + (fullName != null ? fullName.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (isDefault ? 1 : 0);
        return result;
    }
}
