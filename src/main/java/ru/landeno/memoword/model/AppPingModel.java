/*
 * Holds the server time string from a ping reply, read by Gson from "serverTime"; @Parcel lets
 * Parceler pass it between Android components.
 */
package ru.landeno.memoword.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class AppPingModel {

    @SerializedName("serverTime")
    String serverTime;

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
