/*
 * Describes one part of speech, namely its id, full and short names, colour string and display
 * order. ORMLite stores it in the partofspeech table, and annotations expose it to Gson and
 * Swagger. Equality and hashing use only those five fields and ignore both the inherited state and
 * the in-memory selection flag.
 */
package ru.landeno.memoword.model.dbmodel;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * Модель частей речи.
 */
@ApiModel(description = "Модель части речи")
@DatabaseTable(tableName = "partofspeech")
public class PartOfSpeechModel extends BaseEntity {

	private boolean isSelected;

	@Expose
	@DatabaseField(dataType = DataType.INTEGER_OBJ)
	private Integer partOfSpeechId = null;

	@Expose
	@DatabaseField(dataType = DataType.STRING)
	private String fullName = null;

	@Expose
	@DatabaseField(dataType = DataType.STRING)
	private String shortName = null;

	@Expose
	@DatabaseField(dataType = DataType.STRING)
	private String color = null;

	/**
	 * Stored as a numeric column and null until set; as a BigDecimal it can hold fractional
	 * ordering positions.
	 */
	@Expose
	@DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC)
	private BigDecimal displaySeq = null;

	@ApiModelProperty(required = true, value = "Идентификатор части речи")
	public Integer getPartOfSpeechId() {
		return partOfSpeechId;
	}

	public void setPartOfSpeechId(final Integer partOfSpeechId) {
		this.partOfSpeechId = partOfSpeechId;
	}

	@ApiModelProperty(required = true, value = "Полное наименование")
	public String getFullName() {
		return fullName;
	}

	public void setFullName(final String fullName) {
		this.fullName = fullName;
	}

	@ApiModelProperty(required = true, value = "Сокращенное наименование")
	public String getShortName() {
		return shortName;
	}

	public void setShortName(final String shortName) {
		this.shortName = shortName;
	}

	@ApiModelProperty(required = true, value = "Цвет в формате AARRGGBB")
	public String getColor() {
		return color;
	}

	public void setColor(final String color) {
		this.color = color;
	}

	@ApiModelProperty(required = true, value = "Порядок отображения")
	public BigDecimal getDisplaySeq() {
		return displaySeq;
	}

	public void setDisplaySeq(final BigDecimal displaySeq) {
		this.displaySeq = displaySeq;
	}

	/**
	 * Overrides the inherited accessor only to attach the Swagger description; it still reads and
	 * writes the same inherited isActive field.
	 */
	@Override
	@ApiModelProperty(required = true, value = "Признак активности записи")
	public Boolean getIsActive() {
		return isActive;
	}

	@Override
	public void setIsActive(final Boolean isActive) {
		this.isActive = isActive;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	/**
	 * Demands the exact same runtime class, so subclass instances never match. It does not consult
	 * BaseEntity, so two records with the same five values but different isActive are equal.
	 * displaySeq uses BigDecimal.equals, which also compares scale, so 1.0 and 1.00 are not equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		PartOfSpeechModel that = (PartOfSpeechModel) o;

		if (partOfSpeechId != null
				? !partOfSpeechId.equals(that.partOfSpeechId) : that.partOfSpeechId != null) {
			return false;
		}
		if (fullName != null ? !fullName.equals(that.fullName) : that.fullName != null) {
			return false;
		}
		if (shortName != null ? !shortName.equals(that.shortName) : that.shortName != null) {
			return false;
		}
		if (color != null ? !color.equals(that.color) : that.color != null) {
			return false;
		}
		return displaySeq != null ? displaySeq.equals(that.displaySeq) : that.displaySeq == null;

	}

	/**
	 * Starts from 17 and folds in the five fields that equals compares using the factor 31, with
	 * null adding 0, so equal objects hash alike. Example: with all fields null the result is
	 * 17*31^5 = 486695567.
	 */
	@Override
	public int hashCode() {
		int result = 17;

		result = 31 * result + (partOfSpeechId == null ? 0 : partOfSpeechId.hashCode());
		result = 31 * result + (fullName == null ? 0 : fullName.hashCode());
		result = 31 * result + (shortName == null ? 0 : shortName.hashCode());
		result = 31 * result + (color == null ? 0 : color.hashCode());
		result = 31 * result + (displaySeq == null ? 0 : displaySeq.hashCode());
		return result;
	}

	/**
	 * Prints the five fields plus the inherited isActive and leaves out isSelected.
	 */
	@Override
	public String toString() {
		return "class PartOfSpeechModel {\n" +
			"  partOfSpeechId: " + partOfSpeechId + "\n" +
			"  fullName: " + fullName + "\n" +
			"  shortName: " + shortName + "\n" +
			"  color: " + color + "\n" +
			"  displaySeq: " + displaySeq + "\n" +
			"  isActive: " + isActive + "\n" +
			"}\n";
	}
}
