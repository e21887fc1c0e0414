/*
 * Ties each ad-placement setting to a numeric key from 931 to 938. fromKey maps a key back to its
 * constant by scanning all constants in declaration order.
 */
package ru.landeno.memoword.model.enums;

public enum AdSettingType {
    BTN_SAVE_CLICK(931),
    GUESS_MODE_CLICK(932),
    GUESS_MODE_CARDSWIPE(933),
    LEARNING_SCREEN_EVERY(934),
    LEARNING_SCREEN_INTERVAL(935),
    LEARNING_HEARING_SCREEN_INTERVAL(936),
    GUESS_HEARING_SCREEN_INTERVAL(937),
    AUTO_PLAY_SCREEN_INTERVAL(938);

    private int _key;

    AdSettingType(int key) {
        _key = key;
    }

    public int getKey() {
        return _key;
    }

    /**
     * Returns null for an unknown key such as 930 or 939, so callers must check the result before
     * using it.
     */
    public static AdSettingType fromKey(int key) {
        for (AdSettingType type : AdSettingType.values()) {
            if (type.getKey() == key) {
                return type;
            }
        }

        return null;
    }
}
