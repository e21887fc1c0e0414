package ru.landeno.memoword.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A released app version. The name is kept under "versionNumber", the key that the stored JSON is
 * read back by.
 */
public class AppVersionResponseModel implements Comparable<AppVersionResponseModel> {

    @SerializedName("versionNumber")
    @Expose
    private String versionName;

    @SerializedName("versionCode")
    @Expose
    private String versionCode;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * 1 is urgent, 2 is medium, anything else low.
     */
    @SerializedName("priority")
    @Expose
    private int priority;

    @SerializedName("priorityDescription")
    @Expose
    private String priorityDescription;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getDescription() {
        return description;
    }

    public int getPriority() {
        return priority;
    }

    public String getPriorityDescription() {
        return priorityDescription;
    }

    /**
     * Compares the version names part by part as numbers, so "7.10.0" is after "7.9.2". A missing
     * part counts as 0.
     */
    @Override
    public int compareTo(AppVersionResponseModel other) {
        String[] parts = versionName.split("\\.");
        String[] otherParts = other.versionName.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int diff = Integer.compare(partAt(parts, i), partAt(otherParts, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int partAt(String[] parts, int index) {
        String digits = index < parts.length ? parts[index].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
