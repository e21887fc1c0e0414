/*
 * OrmLite entity in the actions table that records one action on a card: its date, type id,
 * language profile, card id, learning mode and the ids of the card lists involved. The same fields
 * carry Gson keys, so one object serves both for local storage and for JSON. The public
 * constructor gives each action a fresh random actionId and sets the active flag, profile and
 * card. The date, type, mode and list ids are set afterwards through setters. equals and hashCode
 * extend those of BaseEntity with every field declared here.
 */
package ru.landeno.memoword.model.dbmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.swagger.annotations.ApiModel;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

/**
 * Модель действий с карточками
 */
@DatabaseTable(tableName = "actions")
@ApiModel(description = "Модель действий с карточками")
public class ActionModel extends BaseEntity {

    /**
     * Дата действия
     */
    @Expose
    @SerializedName("actionDate")
    @DatabaseField
    Date actionDate;
    /**
     * ID действия
     */
    @Expose
    @SerializedName("actionId")
    @DatabaseField
    String actionId;
    /**
     * ID Типа действия
     */
    @Expose
    @SerializedName("actionTypeId")
    @DatabaseField
    int actionTypeId;
    /**
     * ID Языкового профиля
     */
    @Expose
    @SerializedName("languageProfileId")
    @DatabaseField
    String languageProfileId;
    /**
     * Id поля карточки для учета
     */
    @Expose
    @SerializedName("memoCardId")
    @DatabaseField
    String memoCardId;
    /**
     * Режим обучения
     */
    @Expose
    @SerializedName("learnModeId")
    @DatabaseField
    Integer learnModeId;
    /**
     * ID Списков карточек
     */
    @Expose
    @SerializedName("memoListIds")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    String[] memoListIds;

    /**
     * No-argument constructor that OrmLite and Gson can use through reflection to build instances;
     * because it is private, app code must use the public constructor.
     */
    private ActionModel() {
    }

    /**
     * Конструктор
     *
     * @param isActive          признак активности запись
     * @param languageProfileId ID языкового профиля
     * @param memoCardId        Id поля карточки для учета
     */
    public ActionModel(boolean isActive, String languageProfileId, String memoCardId) {
        // Each new action gets a random UUID string, so two actions built from the same arguments
        // still differ; the inherited id field is left unset.
        this.setActionId(UUID.randomUUID().toString());
        // isActive is the protected field inherited from BaseEntity, assigned directly.
        this.isActive = isActive;
        // actionTypeId stays 0 and actionDate, learnModeId and memoListIds stay null until their
        // setters are called.
        this.setLanguageProfileId(languageProfileId);
        this.setMemoCardId(memoCardId);
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    public int getActionTypeId() {
        return actionTypeId;
    }

    public void setActionTypeId(int actionTypeId) {
        this.actionTypeId = actionTypeId;
    }

    public String getLanguageProfileId() {
        return languageProfileId;
    }

    public void setLanguageProfileId(String languageProfileId) {
        this.languageProfileId = languageProfileId;
    }

    /**
     * Получение ID Списков карточек
     *
     * @return ID Списков карточек
     */
    public String[] getMemoListIds() {
        // Returns the stored array itself, so changes the caller makes to it change this model.
        return this.memoListIds;
    }

    /**
     * Установка ID Списков карточек
     *
     * @param memoListIds ID Списков карточек
     */
    public void setMemoListIds(String[] memoListIds) {
        // Keeps the caller's array by reference, not as a copy.
        this.memoListIds = memoListIds;
    }

    public String getMemoCardId() {
        return memoCardId;
    }

    public void setMemoCardId(String memoCardId) {
        this.memoCardId = memoCardId;
    }

    public Integer getLearnModeId() {
        return learnModeId;
    }

    public void setLearnModeId(Integer learnModeId) {
        this.learnModeId = learnModeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test lets a subclass instance compare equal when all fields agree.
        if (!(o instanceof ActionModel)) return false;
        // The BaseEntity fields (isActive, insertDate, updateDate) must match before the fields
        // declared here are compared.
        if (!super.equals(o)) return false;
        if (!super.equals(o)) return false;

        ActionModel that = (ActionModel) o;

        if (actionTypeId != that.actionTypeId) return false;
        if (actionId != null ? !actionId.equals(that.actionId) : that.actionId != null)
            return false;
        if (actionDate != null ? !actionDate.equals(that.actionDate) : that.actionDate != null)
            return false;
        if (languageProfileId != null ? !languageProfileId.equals(that.languageProfileId) : that.languageProfileId != null)
            return false;
        // Arrays.equals compares the ids element by element and in order, so the same ids in
        // another order make two actions unequal; two null arrays count as equal.
        if (!Arrays.equals(memoListIds, that.memoListIds)) return false;
        if (memoCardId != null ? !memoCardId.equals(that.memoCardId) : that.memoCardId != null)
            return false;
        // Null-safe: two null modes are equal, and a null mode never equals a set one.
        return learnModeId != null ? learnModeId.equals(that.learnModeId) : that.learnModeId == null;
    }

    @Override
    public int hashCode() {
        // Starts from the BaseEntity hash and folds in each field with a factor of 31.
        // Arrays.hashCode follows the element-wise test in equals, so equal actions always hash
        // alike.
        int result = super.hashCode();
        result = 31 * result + (actionId != null ? actionId.hashCode() : 0);
        result = 31 * result + (actionDate != null ? actionDate.hashCode() : 0);
        result = 31 * result + actionTypeId;
        result = 31 * result + (languageProfileId != null ? languageProfileId.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(memoListIds);
        result = 31 * result + (memoCardId != null ? memoCardId.hashCode() : 0);
        result = 31 * result + (learnModeId != null ? learnModeId.hashCode() : 0);
        return result;
    }

}
