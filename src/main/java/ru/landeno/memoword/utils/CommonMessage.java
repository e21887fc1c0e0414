/*
 * Holds the app name as one shared string constant.
 */
package ru.landeno.memoword.utils;

public interface CommonMessage {
    String APP_NAME = "MEMOWORD";
}
