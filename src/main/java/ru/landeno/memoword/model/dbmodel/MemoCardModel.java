/*
 * Represents one flashcard, a pair of texts between a base language and a studied language, stored
 * in the ORMLite table memocards and exchanged as JSON through its @Expose fields. Besides the
 * stored columns it carries in-memory study state: list type, local order, prompt and typed-answer
 * data, and the selection, repeat and closed flags. That state has neither @DatabaseField nor
 * @Expose, so it is not persisted, and an exposed-only Gson does not serialize it. clone returns a
 * shallow copy of the whole card.
 */
package ru.landeno.memoword.model.dbmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ru.landeno.memoword.model.enums.CardListType;

@ApiModel(description = "Модель карточки")
@DatabaseTable(tableName = "memocards")
public class MemoCardModel extends BaseEntity implements Cloneable {

    /**
     * Идентификатор карточки (GUID)
     **/
    @Expose
    @SerializedName("memoCardId")
    @DatabaseField
    private String memoCardId;

    /**
     * Тип списка в котором находится карточка
     **/
    private CardListType cardListType;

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
     * Идентификатор части речи.
     **/
    @Expose
    @SerializedName("partOfSpeechId")
    @DatabaseField
    private int partOfSpeechId;

    /**
     * Номер для сортировки на сервере.
     **/
    @Expose
    @SerializedName("orderNumber")
    @DatabaseField(columnName = "serverOrderNumber")
    private int serverOrderNumber;


    @SerializedName("mOrderNumber")
    private int orderNumber;

    /**
     * Базовый текст для перевода.
     **/
    @Expose
    @SerializedName("textFrom")
    @DatabaseField
    private String textFrom;

    /**
     * Перевод.
     **/
    @Expose
    @SerializedName("textTo")
    @DatabaseField
    private String textTo;

    /**
     * Примечание.
     **/
    @Expose
    @SerializedName("note")
    @DatabaseField
    private String note;

    /**
     * Идентификатор типа источника.
     **/
    @Expose
    @SerializedName("sourceTypeId")
    @DatabaseField
    private Integer sourceTypeId;

    /**
     * A nullable Boolean, so "never set" stays distinct from false. getWithPrompt turns null into
     * false.
     */
    private Boolean withPrompt;

    /**
     * Переданный пользователем вариант перевода.
     **/
    private String userWrote;

    /**
     * Корректно написано в режиме Пишем.
     **/
    @Expose
    @SerializedName("write")
    @DatabaseField(dataType = DataType.BOOLEAN)
    private boolean write;

    /**
     * Написано в режиме.
     **/
    private Boolean writtenInMode;

    /**
     * признак запоминания.
     **/
    private boolean isMemorized;

    /**
     * These plain booleans default to false and are false again on every card loaded from the
     * database, because no column backs them.
     */
    private boolean isSelected;

    private boolean isRepeatMoreOften;

    private boolean isRepeated;

    /**
     * Field initializers run in every constructor, including the private one ORMLite uses, so
     * every card, whether new or loaded, starts closed.
     */
    private boolean isClosed = true;

    /* Empty Constructor For Ormlite*/
    @SuppressWarnings("unused")
    private MemoCardModel() {
    }

    /**
     * Sets only the active flag. Ids, texts and language ids stay null or 0 until their setters
     * run.
     */
    public MemoCardModel(boolean isActive) {
        super.isActive = isActive;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setRepeatMoreOften(boolean isRepeatMoreOften) {
        this.isRepeatMoreOften = isRepeatMoreOften;
    }

    public boolean isRepeatMoreOften() {
        return isRepeatMoreOften;
    }

    public boolean isMemorized() {
        return isMemorized;
    }

    public void setMemorized(boolean memorized) {
        isMemorized = memorized;
    }

    public Boolean getWithPrompt() {
        return withPrompt == null ? false : withPrompt;
    }

    public void setWithPrompt(Boolean withPrompt) {
        this.withPrompt = withPrompt;
    }

    public String getUserWrote() {
        // Returns an empty string instead of null, so callers can compare or measure the typed
        // answer without a null check.
        return userWrote == null ? "" : userWrote;
    }

    public void setUserWrote(String userWrote) {
        this.userWrote = userWrote;
    }

    public Boolean getWrittenInMode() {
        return writtenInMode == null ? false : writtenInMode;
    }

    public void setWrittenInMode(Boolean writtenInMode) {
        this.writtenInMode = writtenInMode;
    }

    @ApiModelProperty(required = true,
            value = "Идентификатор карточки (GUID)")
    public String getMemoCardId() {
        return memoCardId;
    }

    public void setMemoCardId(String memoCardId) {
        this.memoCardId = memoCardId;
    }

    @ApiModelProperty(required = true,
            value = "Идентификатор базового языка")
    public int getLanguageFromId() {
        return languageFromId;
    }

    public void setLanguageFromId(int languageFromId) {
        this.languageFromId = languageFromId;
    }

    @ApiModelProperty(required = true,
            value = "Идентификатор изучаемого языка")
    public int getLanguageToId() {
        return languageToId;
    }

    public void setLanguageToId(int languageToId) {
        this.languageToId = languageToId;
    }

    @ApiModelProperty(value = "Идентификатор части речи")
    public int getPartOfSpeechId() {
        return partOfSpeechId;
    }

    public void setPartOfSpeechId(int partOfSpeechId) {
        this.partOfSpeechId = partOfSpeechId;
    }

    @ApiModelProperty(required = true,
            value = "Базовый текст для перевода")
    public String getTextFrom() {
        return textFrom;
    }

    public void setTextFrom(String textFrom) {
        this.textFrom = textFrom;
    }

    @ApiModelProperty(value = "Перевод")
    public String getTextTo() {
        return textTo;
    }

    public void setTextTo(String textTo) {
        this.textTo = textTo;
    }

    @ApiModelProperty(value = "Примечание")
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Идентификатор источника для карты.
     **/
    public Integer getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(Integer sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }

    /**
     * Boxes the primitive write field, so the result is never null.
     */
    @ApiModelProperty(value = "Корректно написано в режиме Пишем")
    public Boolean getWrite() {
        return write;
    }

    /**
     * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
     * A call with a plain boolean literal picks the setWrite(boolean) overload instead.
     */
    public void setWrite(Boolean write) {
        this.write = write;
    }

    /**
     * Equality needs the same runtime class, matching inherited state through super.equals, and
     * the same card id, both texts, both language ids, note and part of speech. serverOrderNumber,
     * sourceTypeId, write and every in-memory study flag are ignored. So a card that has only been
     * answered or reordered still equals a copy taken before.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MemoCardModel model = (MemoCardModel) o;
        if (!super.equals(o)) return false;

        return (memoCardId == null ? model.memoCardId == null : memoCardId.equals(model.memoCardId))
                && (textFrom == null ? model.textFrom == null : textFrom.equals(model.textFrom))
                && (textTo == null ? model.textTo == null : textTo.equals(model.textTo))
                && languageFromId == model.languageFromId
                && languageToId == model.languageToId
                && (note == null ? model.note == null : note.equals(model.note))
                && partOfSpeechId == model.partOfSpeechId;
    }

    /**
     * Seeded with 17, it folds in the card id, both texts, the note, and then the inherited
     * insertDate and updateDate, using multiplier 31 and adding 0 for each null. The language and
     * part-of-speech ids are not mixed in.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (memoCardId == null ? 0 : memoCardId.hashCode());
        result = 31 * result + (textFrom == null ? 0 : textFrom.hashCode());
        result = 31 * result + (textTo == null ? 0 : textTo.hashCode());
        result = 31 * result + (note == null ? 0 : note.hashCode());
        result = 31 * result + (insertDate == null ? 0 : insertDate.hashCode());
        result = 31 * result + (updateDate == null ? 0 : updateDate.hashCode());

        return result;
    }

    /**
     * A multi-line dump of the stored identity fields plus the inherited active flag and dates.
     * Order numbers, source type and study state are left out.
     */
    @Override
    public String toString() {
        return "class MemoCardModel {\n" +
                "  memoCardId: " + memoCardId + "\n" +
                "  languageFromId: " + languageFromId + "\n" +
                "  languageToId: " + languageToId + "\n" +
                "  partOfSpeechId: " + partOfSpeechId + "\n" +
                "  textFrom: " + textFrom + "\n" +
                "  textTo: " + textTo + "\n" +
                "  note: " + note + "\n" +

                "  isActive: " + isActive + "\n" +
                "  insertDate: " + insertDate + "\n" +
                "  updateDate: " + updateDate + "\n" +
                "}\n";
    }

    /**
     * Object.clone copies every field as it stands, so the copy shares the same String, Integer
     * and enum references, none of which can change. Changing a primitive flag on the copy leaves
     * the original alone. If cloning is refused, the same instance comes back, and edits to the
     * result then reach the original too.
     */
    @Override
    public MemoCardModel clone() {
        try {
            return (MemoCardModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    public int getServerOrderNumber() {
        return serverOrderNumber;
    }

    public void setServerOrderNumber(int serverOrderNumber) {
        this.serverOrderNumber = serverOrderNumber;
    }

    public boolean isWrite() {
        return write;
    }

    public void setWrite(boolean write) {
        this.write = write;
    }

    public void setRepeated(boolean repeated) {
        isRepeated = repeated;
    }

    public boolean isRepeated() {
        return isRepeated;
    }

    public void setCardListType(CardListType cardListType) {
        this.cardListType = cardListType;
    }

    public CardListType getCardListType() {
        return cardListType;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }
}
