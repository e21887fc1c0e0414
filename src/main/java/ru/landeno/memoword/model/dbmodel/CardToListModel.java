/*
 * OrmLite entity in the cardstolists table that places one card in a card list at a set position.
 * It carries the list-link id, the set id, the card id and an order number, each also mapped to a
 * Gson JSON key. The public constructor sets these four and the inherited active flag, and leaves
 * the id and both dates from BaseEntity unset. equals compares the link fields and also requires
 * the base fields to match, while hashCode uses only the link fields.
 */
package ru.landeno.memoword.model.dbmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.swagger.annotations.ApiModel;

/**
 * Модель связи карточки со списком карточек
 */
@DatabaseTable(tableName = "cardstolists")
@ApiModel(description = "Модель связи карточки со списком карточек")
public class CardToListModel extends BaseEntity {

    /**
     * ID Списка карточек
     */
    @Expose
    @SerializedName("memoCardListId")
    @DatabaseField
    private String memoCardListId;
    /**
     * ID Набора
     */
    @Expose
    @SerializedName("memoListId")
    @DatabaseField
    private String memoListId;
    /**
     * ID Карточки
     */
    @Expose
    @SerializedName("memoCardId")
    @DatabaseField
    private String memoCardId;
    /**
     * Порядковый номер карточки в списке
     */
    @Expose
    @SerializedName("orderNumber")
    @DatabaseField
    private int orderNumber;

    /**
     * No-argument constructor that OrmLite and Gson can use through reflection; because it is
     * private, app code must use the public constructor.
     */
    private CardToListModel() {
    }

    /**
     * Конструктор
     *
     * @param memoCardListId ID Списка карточек
     * @param memoListId     ID набора
     * @param memoCardId     ID Карточки
     * @param isActive       Признак активности
     * @param orderNumber    Порядковый номер карточки в списке
     */
    public CardToListModel(String memoCardListId, String memoListId, String memoCardId, boolean isActive, int orderNumber) {
        this.memoCardListId = memoCardListId;
        this.memoListId = memoListId;
        this.memoCardId = memoCardId;
        // isActive is the protected field inherited from BaseEntity.
        this.isActive = isActive;
        this.orderNumber = orderNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means that only objects of exactly this class can be equal, which is
        // stricter than the instanceof test in BaseEntity.
        if (o == null || getClass() != o.getClass()) return false;

        CardToListModel that = (CardToListModel) o;

        // isActive and both dates must also agree, through BaseEntity.equals.
        if (!super.equals(o)) return false;
        if (memoCardListId != null ? !memoCardListId.equals(that.memoCardListId) : that.memoCardListId != null)
            return false;
        if (memoListId != null ? !memoListId.equals(that.memoListId) : that.memoListId != null)
            return false;
        // Position matters, so the same card in the same list at another order number is a
        // different link.
        if (orderNumber != that.orderNumber) return false;
        return memoCardId != null ? memoCardId.equals(that.memoCardId) : that.memoCardId == null;
    }

    @Override
    public int hashCode() {
        // Hashes only the four link fields and skips the BaseEntity part. Equal objects still hash
        // alike, because equals also requires these four to match.
        int result = memoCardListId != null ? memoCardListId.hashCode() : 0;
        result = 31 * result + (memoListId != null ? memoListId.hashCode() : 0);
        result = 31 * result + (memoCardId != null ? memoCardId.hashCode() : 0);
        result = 31 * result + orderNumber;
        return result;
    }

    public String getMemoCardListId() {
        return memoCardListId;
    }

    public void setMemoCardListId(String memoCardListId) {
        this.memoCardListId = memoCardListId;
    }

    public String getMemoListId() {
        return memoListId;
    }

    public void setMemoListId(String memoListId) {
        this.memoListId = memoListId;
    }

    public String getMemoCardId() {
        return memoCardId;
    }

    public void setMemoCardId(String memoCardId) {
        this.memoCardId = memoCardId;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }
}
