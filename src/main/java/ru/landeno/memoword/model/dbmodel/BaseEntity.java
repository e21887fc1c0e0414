/*
 * Base class for the database models: a string primary key, an active flag, and insert and update
 * dates, mapped both to OrmLite columns and to Gson JSON keys. @Expose(serialize = false) keeps
 * the id out of JSON that Gson writes, while still letting Gson read it in. equals and hashCode
 * use the flag and the two dates but not the id, and the subclasses shown here call super.equals.
 */
package ru.landeno.memoword.model.dbmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * Базовая модель таблицы
 */
public class BaseEntity {

    /**
     * ID Базовая модель таблицы
     */
    @Expose(serialize = false)
    @DatabaseField(id = true)
    private String id;

    /**
     * Признак активности записи
     */
    @Expose
    @SerializedName("isActive")
    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean isActive;
    /**
     * Дата добавления записи
     */
    @Expose
    @SerializedName("insertDate")
    @DatabaseField(dataType = DataType.DATE, format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    protected Date insertDate;
    /**
     * Дата обновления записи
     */
    @Expose
    @SerializedName("updateDate")
    @DatabaseField(dataType = DataType.DATE, format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    protected Date updateDate;

    /**
     * Получить ID Базовая модель таблицы
     *
     * @return ID Базовая модель таблицы
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @ApiModelProperty(required = true, value = "Признак активности записи")
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        // The Boolean argument is unboxed into the primitive field, so passing null throws a
        // NullPointerException.
        this.isActive = isActive;
    }

    @ApiModelProperty(required = true, value = "Дата добавления записи")
    public Date getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    @ApiModelProperty(value = "Дата обновления записи")
    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseEntity)) return false;

        BaseEntity that = (BaseEntity) o;

        // isActive and both dates are compared; id is ignored.
        if (isActive != that.isActive) return false;
        // Dates are compared with Date.equals, that is, to the exact millisecond, with null equal
        // only to null.
        if (insertDate != null ? !insertDate.equals(that.insertDate) : that.insertDate != null) return false;
        return updateDate != null ? updateDate.equals(that.updateDate) : that.updateDate == null;
    }

    @Override
    public int hashCode() {
        // Active counts as 1 and inactive as 0, then each date is folded in with a factor of 31;
        // the id is left out to match equals.
        int result = (isActive ? 1 : 0);
        result = 31 * result + (insertDate != null ? insertDate.hashCode() : 0);
        result = 31 * result + (updateDate != null ? updateDate.hashCode() : 0);
        return result;
    }
}
