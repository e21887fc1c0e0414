/*
 * Holds an alarm time as a nullable hour and minute plus an id, and renders it as clock text, as
 * seconds since midnight, or as a text key.
 */
package ru.landeno.memoword.model;

public class AlarmModel {

    private Integer hour;
    private Integer min;
    private Integer id;

    public AlarmModel(Integer hour, Integer min, Integer id) {
        this.hour = hour;
        this.min = min;
        this.id = id;
    }

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return time formatted in human format
     */
    public String getHumanTime() {
        if (hour != null && min != null) {
            // Each part is zero-padded to two digits, e.g. hour 7 and min 5 give "07:05"; if
            // either part is null the result is an empty string.
            return String.format("%02d:%02d", hour, min);
        }

        return "";
    }

    /**
     * @return seconds from daystart
     */
    public int getSecondsFromDayStart() {
        if (hour != null && min != null) {
            // E.g. 7:05 gives 7*3600 + 5*60 = 25500; a missing hour or minute returns 0, the same
            // value as midnight.
            return hour * 3600 + min * 60;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        if (hour != null && min != null && id != null) {
            // The id follows an underscore, e.g. 7, 5 and id 3 give "07:05_3"; if any of the three
            // fields is null the result is an empty string.
            return String.format("%02d:%02d_%d", hour, min, id);
        }

        return "";
    }
}
