/*
 * Maps a row of the "dictionary" table through ORMLite's field annotations. ORMLite builds each
 * entity it reads with the no-argument constructor.
 */
package ru.landeno.memoword.model.dbmodel;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.swagger.annotations.ApiModel;

import java.util.Date;

/**
 * One key-value setting of the local settings table, found by its "key" column.
 */
@DatabaseTable(tableName = "dictionary")
@ApiModel(description = "Настройка приложения: ключ и значение")
public class DictionaryEntity {

    /**
     * The database generates this on insert, and it is then set on the object. An entity not yet
     * saved holds 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "key")
    private String key;

    @DatabaseField(columnName = "value")
    private String value;

    /**
     * The key and both dates have only setters, so the caller fills them before saving. Reading
     * code can reach only id and value.
     */
    @DatabaseField(dataType = DataType.DATE, format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private Date insertDate;

    @DatabaseField(dataType = DataType.DATE, format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private Date updateDate;

    public DictionaryEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
