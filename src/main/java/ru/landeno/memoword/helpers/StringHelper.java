package ru.landeno.memoword.helpers;

public class StringHelper {

    /**
     * Upper-cases the first character and keeps the rest as it is: "zh-TW" gives "Zh-TW". An empty
     * or null text is returned unchanged.
     */
    public static String capitalizeFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
