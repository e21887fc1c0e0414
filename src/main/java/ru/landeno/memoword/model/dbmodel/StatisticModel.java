/*
 * Holds one learning-statistics row: a count of actions for an action type and a learn mode over a
 * period, plus a grouping code. ORMLite persists the annotated fields to the statistics table,
 * Gson reads and writes them under the SerializedName keys, and the Swagger annotations describe
 * the model for API documentation. Callers create instances through the boolean constructor, which
 * sets the inherited active flag. The private no-argument constructor still lets reflective tools
 * such as Gson build instances. equals adds the superclass check to the local fields, and hashCode
 * leaves grouping out.
 */
package ru.landeno.memoword.model.dbmodel;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@DatabaseTable(tableName = "statistics")
@ApiModel(description = "Модель статистики обучения")
public class StatisticModel extends BaseEntity {

    @SerializedName("statisticId")
    @DatabaseField
    private String statisticId = null;

    @SerializedName("actionTypeId")
    @DatabaseField
    private Integer actionTypeId = null;

    @SerializedName("learnModeId")
    @DatabaseField
    private Integer learnModeId = null;

    @SerializedName("period")
    @DatabaseField
    private java.util.Date period = null;

    /**
     * Unlike the nullable Integer ids, this is a primitive int that starts at 0. The Integer
     * getter and setter box and unbox it.
     */
    @SerializedName("count")
    @DatabaseField
    private int count = 0;

    /**
     * Has no SerializedName, so Gson uses the field name as its JSON key. It also has no Swagger
     * description and is left out of toString.
     */
    @DatabaseField
    private int grouping;

    private StatisticModel() {
    }

    /**
     * super() runs the base entity constructor first. isActive is a field inherited from
     * BaseEntity.
     */
    public StatisticModel(boolean isActive) {
        super();
        this.isActive = isActive;
    }

    /**
     * Идентификатор статистики
     *
     * @return statisticId
     **/
    @ApiModelProperty(required = true, value = "Идентификатор статистики")
    public String getStatisticId() {
        return statisticId;
    }

    public void setStatisticId(String statisticId) {
        this.statisticId = statisticId;
    }

    public int getGrouping() {
        return grouping;
    }

    public void setGrouping(int grouping) {
        this.grouping = grouping;
    }

    /**
     * Идентификатор типа действия
     *
     * @return actionTypeId
     **/
    @ApiModelProperty(required = true, value = "Идентификатор типа действия")
    public Integer getActionTypeId() {
        return actionTypeId;
    }

    public void setActionTypeId(Integer actionTypeId) {
        this.actionTypeId = actionTypeId;
    }

    /**
     * Идентификатор режима обучения
     *
     * @return learnModeId
     **/
    @ApiModelProperty(value = "Идентификатор режима обучения")
    public Integer getLearnModeId() {
        return learnModeId;
    }

    public void setLearnModeId(Integer learnModeId) {
        this.learnModeId = learnModeId;
    }

    /**
     * Период
     *
     * @return period
     **/
    @ApiModelProperty(required = true, value = "Период")
    public Date getPeriod() {
        return period;
    }

    public void setPeriod(Date period) {
        this.period = period;
    }

    /**
     * Количество действий
     *
     * @return count
     **/
    @ApiModelProperty(required = true, value = "Количество действий")
    public Integer getCount() {
        return count;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Uses instanceof, so a subclass instance can pass the type check. It then defers to the base
     * entity's equality before comparing grouping, count and the nullable fields, and it treats
     * two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StatisticModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        StatisticModel that = (StatisticModel) o;

        if (grouping != that.grouping) {
            return false;
        }
        if (count != that.count) {
            return false;
        }
        if (statisticId != null ? !statisticId.equals(that.statisticId) : that.statisticId != null) {
            return false;
        }
        if (actionTypeId != null ? !actionTypeId.equals(that.actionTypeId) : that.actionTypeId != null) {
            return false;
        }
        if (learnModeId != null ? !learnModeId.equals(that.learnModeId) : that.learnModeId != null) {
            return false;
        }
        return period != null ? period.equals(that.period) : that.period == null;

    }

    /**
     * Leaves out grouping, which keeps hashes consistent with equals: objects that differ only in
     * grouping simply share a hash.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (statisticId != null ? statisticId.hashCode() : 0);
        result = 31 * result + (actionTypeId != null ? actionTypeId.hashCode() : 0);
        result = 31 * result + (learnModeId != null ? learnModeId.hashCode() : 0);
        result = 31 * result + (period != null ? period.hashCode() : 0);
        result = 31 * result + count;
        return result;
    }


    /**
     * Prints one line per field that has a JSON key. Null values appear as the text "null" because
     * StringBuilder.append writes it that way.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class StatisticModel {\n");
        sb.append("  statisticId: ").append(statisticId).append("\n");
        sb.append("  actionTypeId: ").append(actionTypeId).append("\n");
        sb.append("  learnModeId: ").append(learnModeId).append("\n");
        sb.append("  period: ").append(period).append("\n");
        sb.append("  count: ").append(count).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
