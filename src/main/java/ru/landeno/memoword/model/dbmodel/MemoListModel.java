/*
 * Holds one word list as a single object that serves three mappings at once. ORMLite stores the
 * fields marked @DatabaseField in the memolists table, Gson reads and writes the @Expose fields
 * under their @SerializedName keys, and Swagger documents the getters that carry
 * @ApiModelProperty. The fields are plain state behind getters and setters, with no checks linking
 * one to another. equals and hashCode combine the BaseEntity result with the same seventeen
 * descriptive fields and leave out selection flags, counters, premium, collection and loading
 * state, so two lists that differ only in those still compare equal.
 */
package ru.landeno.memoword.model.dbmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Model used for word lists.<br/>
 */
@DatabaseTable(tableName = "memolists")
@ApiModel(description = "Модель списка")
public class MemoListModel extends BaseEntity {

	/**
	 * No-argument constructor for reflection-based creation when rows are read or JSON is parsed.
	 * Because it is private, other code must use the boolean constructor, and every field keeps
	 * its declared default (null references, zero, false) until something sets it.
	 */
	private MemoListModel() {
	}

	/**
	 * Sets only the inherited isActive flag; every other field stays at its declared default until
	 * the setters fill it.
	 */
	public MemoListModel(final boolean isActive) {
		this.isActive = isActive;
	}

	@DatabaseField(dataType = DataType.BOOLEAN)
	private boolean isSelected;

	@DatabaseField(dataType = DataType.BOOLEAN)
	private boolean isRememberSelected;

	public boolean isRememberSelected() {
		return isRememberSelected;
	}

	public void setRememberSelected(final boolean isRememberSelected) {
		this.isRememberSelected = isRememberSelected;
	}

	@Expose
	@SerializedName("SourceType_Id")
	public int SourceType_Id;

	/**
	 * Returns listSourceTypeId, not the SourceType_Id field declared just above; nothing in this
	 * class copies one into the other.
	 */
	@ApiModelProperty("Source type id")
	public int getListSourceTypeId() {
		return listSourceTypeId;
	}

	public void setListSourceTypeId(final int listSourceTypeId) {
		this.listSourceTypeId = listSourceTypeId;
	}

	@Expose
	@SerializedName("memoListId")
	@DatabaseField(dataType = DataType.STRING)
	private String memoListId = null;

	@Expose
	@SerializedName("languageProfileId")
	@DatabaseField(dataType = DataType.STRING)
	private String languageProfileId = null;

	@Expose
	@SerializedName("languageFromId")
	@DatabaseField(dataType = DataType.INTEGER)
	private int languageFromId;

	@Expose
	@SerializedName("languageToId")
	@DatabaseField(dataType = DataType.INTEGER)
	private int languageToId;

	/**
	 * A nullable Integer, unlike the int language ids, so a missing value stays null in the table
	 * and in JSON instead of turning into zero.
	 */
	@Expose
	@SerializedName("cardTypeId")
	@DatabaseField(dataType = DataType.INTEGER_OBJ)
	private Integer cardTypeId = null;

	@Expose
	@SerializedName("productId")
	@DatabaseField(dataType = DataType.INTEGER_OBJ)
	private Integer productId = null;

	@Expose
	@SerializedName("fullName")
	@DatabaseField(dataType = DataType.STRING)
	private String fullName = null;

	@Expose
	@SerializedName("note")
	@DatabaseField(dataType = DataType.STRING)
	private String note = null;

	@Expose
	@SerializedName("isPublic")
	@DatabaseField(dataType = DataType.BOOLEAN)
	private boolean isPublic;

	@Expose
	@SerializedName("isDefault")
	@DatabaseField(dataType = DataType.BOOLEAN)
	private boolean isDefault;

	@Expose
	@SerializedName("countPhrases")
	@DatabaseField(dataType = DataType.INTEGER)
	private int countPhrases;

	@Expose
	@SerializedName("countWords")
	@DatabaseField(dataType = DataType.INTEGER)
	private int countWords;

	@Expose
	@SerializedName("totalCountWords")
	@DatabaseField(dataType = DataType.INTEGER)
	private int totalCountWords;

	@Expose
	@SerializedName("listSourceTypeId")
	@DatabaseField(dataType = DataType.INTEGER)
	private int listSourceTypeId;

	@SerializedName("originalListId")
	@DatabaseField(dataType = DataType.STRING)
	private String originalListId;

	/**
	 * Exposed to JSON but not a table column, so a list read back from the database has false here
	 * until setLoaded is called.
	 */
	@Expose
	@SerializedName("isLoaded")
	private boolean isLoaded;

	@Expose
	@SerializedName("author")
	@DatabaseField(dataType = DataType.STRING)
	private String author;

	@Expose
	@SerializedName("additionalUrl")
	@DatabaseField(dataType = DataType.STRING)
	private String additionalUrl;

	@Expose
	@SerializedName("partnerName")
	@DatabaseField(dataType = DataType.STRING)
	private String partnerName;

	@Expose
	@SerializedName("partnerLogo")
	@DatabaseField(dataType = DataType.STRING)
	private String partnerLogo;

	@Expose
	@SerializedName("partnerUrl")
	@DatabaseField(dataType = DataType.STRING)
	private String partnerUrl;

	@Expose
	@SerializedName("accessEmails")
	@DatabaseField(dataType = DataType.STRING)
	private String accessEmails;

	/**
	 * Exposed but not persisted, so like isLoaded it reads as false after a database load. The
	 * capitalised name is only the Java field; JSON uses the isPremium key.
	 */
	@Expose
	@SerializedName("isPremium")
	private boolean IsPremium;

	@Expose
	@SerializedName("priceType")
	@DatabaseField(dataType = DataType.INTEGER_OBJ)
	private Integer priceType;

	@Expose
	@SerializedName("isCollection")
	@DatabaseField(dataType = DataType.BOOLEAN)
	private boolean isCollection;

	@ApiModelProperty(required = true, value = "Идентификатор списка (GUID)")
	public String getMemoListId() {
		return memoListId;
	}

	public void setMemoListId(final String memoListId) {
		this.memoListId = memoListId;
	}

	@ApiModelProperty(required = true, value = "Идентификатор языкового профиля")
	public String getLanguageProfileId() {
		return languageProfileId;
	}

	public void setLanguageProfileId(final String languageProfileId) {
		this.languageProfileId = languageProfileId;
	}

	@ApiModelProperty(required = true, value = "Идентификатор базового языка")
	public Integer getLanguageFromId() {
		return languageFromId;
	}

	/**
	 * The argument is unboxed into an int field, so passing null throws NullPointerException; the
	 * other Integer setters backed by int fields behave the same way.
	 */
	public void setLanguageFromId(final Integer languageFromId) {
		this.languageFromId = languageFromId;
	}

	@ApiModelProperty(required = true, value = "Идентификатор изучаемого языка")
	public Integer getLanguageToId() {
		return languageToId;
	}

	public void setLanguageToId(final Integer languageToId) {
		this.languageToId = languageToId;
	}

	@ApiModelProperty(required = false, value = "Идентификатор типа списка")
	public Integer getCardTypeId() {
		return cardTypeId;
	}

	public void setCardTypeId(final Integer cardTypeId) {
		this.cardTypeId = cardTypeId;
	}

	@ApiModelProperty(required = false, value = "Идентификатор товара")
	public Integer getProductId() {
		return productId;
	}

	public void setProductId(final Integer productId) {
		this.productId = productId;
	}

	@ApiModelProperty(required = true, value = "Полное наименование")
	public String getFullName() {
		return fullName;
	}

	public void setFullName(final String fullName) {
		this.fullName = fullName;
	}

	@ApiModelProperty(required = false, value = "Примечание")
	public String getNote() {
		return note;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	@ApiModelProperty(required = true, value = "Публичный список")
	public Boolean getIsPublic() {
		return isPublic;
	}

	/**
	 * The Boolean argument is unboxed into the primitive field, so null throws
	 * NullPointerException, and the getter returns false, never null, when the value was never
	 * set.
	 */
	public void setIsPublic(final Boolean isPublic) {
		this.isPublic = isPublic;
	}

	@ApiModelProperty(required = true, value = "По-умолчанию")
	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(final Boolean aDefault) {
		isDefault = aDefault;
	}

	@ApiModelProperty(required = false, value = "Число фраз")
	public Integer getCountPhrases() {
		return countPhrases;
	}

	public void setCountPhrases(final Integer countPhrases) {
		this.countPhrases = countPhrases;
	}

	@ApiModelProperty(required = false, value = "Число слов")
	public Integer getCountWords() {
		return countWords;
	}

	public void setCountWords(final Integer countWords) {
		this.countWords = countWords;
	}

	@ApiModelProperty(required = false, value = "Общее число слов")
	public Integer getTotalCountWords() {
		return totalCountWords;
	}

	public void setTotalCountWords(final Integer totalCountWords) {
		this.totalCountWords = totalCountWords;
	}

	@ApiModelProperty(required = false, value = "Id оригинального списка")
	public String getOriginalListId() {
		return originalListId;
	}

	public void setOriginalListId(final String originalListId) {
		this.originalListId = originalListId;
	}

	@ApiModelProperty(required = false, value = "Автор списка")
	public String getAuthor() {
		return author;
	}

	public void setAuthor(final String author) {
		this.author = author;
	}

	@ApiModelProperty(required = false, value = "Доп.материалы")
	public String getAdditionalUrl() {
		return additionalUrl;
	}

	public void setAdditionalUrl(final String additionalUrl) {
		this.additionalUrl = additionalUrl;
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void setLoaded(final boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerLogo() {
		return partnerLogo;
	}

	public void setPartnerLogo(String partnerLogo) {
		this.partnerLogo = partnerLogo;
	}

	public String getPartnerUrl() {
		return partnerUrl;
	}

	public void setPartnerUrl(String partnerUrl) {
		this.partnerUrl = partnerUrl;
	}

	public boolean isPremium() {
		return IsPremium;
	}

	public void setPremium(boolean premium) {
		IsPremium = premium;
	}

	public Integer getPriceType() {
		return priceType;
	}

	public void setPriceType(Integer priceType) {
		this.priceType = priceType;
	}

	public boolean isCollection() {
		return isCollection;
	}

	public void setIsCollection(boolean collection) {
		isCollection = collection;
	}

	/**
	 * Checks identity first, then type with instanceof (so a subclass instance can match), then
	 * the BaseEntity comparison, then each descriptive field, and the first mismatch returns
	 * false. Counters, selection, premium, loaded, collection, additionalUrl, accessEmails and
	 * SourceType_Id are never compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof MemoListModel)) return false;
		if (!super.equals(o)) return false;

		MemoListModel that = (MemoListModel) o;

		// Pattern used for each reference field: if this side is null the other side must be null
		// too; otherwise the value's own equals decides.
		if (memoListId != null ? !memoListId.equals(that.memoListId) : that.memoListId != null) return false;
		if (languageProfileId != null ? !languageProfileId.equals(that.languageProfileId) : that.languageProfileId != null)
			return false;
		if (languageFromId != that.languageFromId) return false;
		if (languageToId != that.languageToId) return false;
		if (cardTypeId != null ? !cardTypeId.equals(that.cardTypeId) : that.cardTypeId != null) return false;
		if (productId != null ? !productId.equals(that.productId) : that.productId != null) return false;
		if (fullName != null ? !fullName.equals(that.fullName) : that.fullName != null) return false;
		if (note != null ? !note.equals(that.note) : that.note != null) return false;
		if (isPublic != that.isPublic) return false;
		if (isDefault != that.isDefault) return false;
		if (author != null ? !author.equals(that.author) : that.author != null) return false;

		if (originalListId != null ? !originalListId.equals(that.originalListId) : that.originalListId != null)
			return false;
		if (partnerName != null ? !partnerName.equals(that.partnerName) : that.partnerName != null) return false;
		if (partnerLogo != null ? !partnerLogo.equals(that.partnerLogo) : that.partnerLogo != null) return false;
		if (partnerUrl != null ? !partnerUrl.equals(that.partnerUrl) : that.partnerUrl != null) return false;
		if (priceType != null ? !priceType.equals(that.priceType) : that.priceType != null) return false;
		if (listSourceTypeId != that.listSourceTypeId) return false;

		return author != null ? author.equals(that.author) : that.author == null;
	}

	/**
	 * Folds in the same seventeen fields that equals compares, starting from super.hashCode() and
	 * using the factor 31, so objects equal under equals get equal hashes. The field order differs
	 * from equals, but only the set of fields matters. Null references add 0 and booleans add 1 or
	 * 0. Example: starting from 5, a null memoListId gives 31*5+0 = 155, then a null
	 * languageProfileId gives 4805; int overflow simply wraps.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (memoListId != null ? memoListId.hashCode() : 0);
		result = 31 * result + (languageProfileId != null ? languageProfileId.hashCode() : 0);
		result = 31 * result + languageFromId;
		result = 31 * result + languageToId;
		result = 31 * result + (cardTypeId != null ? cardTypeId.hashCode() : 0);
		result = 31 * result + (productId != null ? productId.hashCode() : 0);
		result = 31 * result + (fullName != null ? fullName.hashCode() : 0);
		result = 31 * result + (note != null ? note.hashCode() : 0);
		result = 31 * result + (isPublic ? 1 : 0);
		result = 31 * result + (isDefault ? 1 : 0);
		result = 31 * result + (originalListId != null ? originalListId.hashCode() : 0);
		result = 31 * result + (partnerLogo != null ? partnerLogo.hashCode() : 0);
		result = 31 * result + listSourceTypeId;
		result = 31 * result + (author != null ? author.hashCode() : 0);

		result = 31 * result + (partnerName != null ? partnerName.hashCode() : 0);
		result = 31 * result + (partnerUrl != null ? partnerUrl.hashCode() : 0);
		result = 31 * result + (priceType != null ? priceType.hashCode() : 0);
		return result;
	}

	/**
	 * Multi-line dump that also shows the inherited isActive, insertDate and updateDate. It omits
	 * the partner, URL, email, premium, loaded and original-list fields, so two lists that differ
	 * only there print the same.
	 */
	@Override
	public String toString() {
		return "class MemoListModel {\n" +
			"  memoListId: " + memoListId + "\n" +
			"  languageProfileId: " + languageProfileId + "\n" +
			"  languageFromId: " + languageFromId + "\n" +
			"  languageToId: " + languageToId + "\n" +
			"  cardTypeId: " + cardTypeId + "\n" +
			"  productId: " + productId + "\n" +
			"  fullName: " + fullName + "\n" +
			"  note: " + note + "\n" +
			"  isPublic: " + isPublic + "\n" +
			"  isDefault: " + isDefault + "\n" +
			"  isActive: " + isActive + "\n" +
			"  insertDate: " + insertDate + "\n" +
			"  updateDate: " + updateDate + "\n" +
			"  countPhrases: " + countPhrases + "\n" +
			"  countWords: " + countWords + "\n" +
			"  totalCountWords: " + totalCountWords + "\n" +
			"  author: " + author + "\n" +
			"  priceType: " + priceType + "\n" +
			"  isCollection: " + isCollection + "\n" +
			"  listSourceTypeId: " + listSourceTypeId + "\n" +
			"}\n";
	}
}
