/*
 * Sends a user settings update made of a name, a country id and three view plan targets, per day,
 * week and month.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Настройки пользователя - сохранение")
public class SaveUserSettingsRequestModel extends BaseRequestModel {

    /**
     * Filled by setFullName, yet written under the key "userName", because Gson uses the field
     * name.
     */
    @Expose
    private String userName;

    @Expose
    @SerializedName("countryId")
    Integer countryId;

    /**
     * Boxed Integers stay null until set, and the base Gson skips nulls, so setting only
     * viewPlanByDay to 20 sends that value plus whatever else was set.
     */
    @Expose
    private Integer viewPlanByDay;

    @Expose
    private Integer viewPlanByMonth;

    @Expose
    private Integer viewPlanByWeek;

    public void setViewPlanByDay(Integer viewPlanByDay) {
        this.viewPlanByDay = viewPlanByDay;
    }

    public void setViewPlanByWeek(Integer viewPlanByWeek) {
        this.viewPlanByWeek = viewPlanByWeek;
    }

    public void setViewPlanByMonth(Integer viewPlanByMonth) {
        this.viewPlanByMonth = viewPlanByMonth;
    }

    public void setFullName(String userName) {
        this.userName = userName;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }


}
