/*
 * Gives the four card-list constants codes 751 to 754 and indexes them twice when the class loads,
 * once by decimal string and once by int. Lookups from text or from numbers are then single map
 * reads.
 */
package ru.landeno.memoword.model.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Возможные значения: 751 - все карточки 752 - Знаю 753 - Сложно 754 - Повторить
 */
public enum CardListType {
    ALL_CARDS(751, "Все карточки"),
    I_KNOW(752, "Знаю"),
    DIFFICULT(753, "Сложно"),
    REPEAT(754, "Повторить");

    private static final Map<String, CardListType> map = new HashMap<>();
    private static final Map<Integer, CardListType> mapInt = new HashMap<>();

    static {
        for (CardListType l : CardListType.values()) {
            map.put(String.valueOf(l.value), l);
            mapInt.put(l.value, l);
        }
    }

    private final int value;

    CardListType(int value, String label) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * True only for the four codes: for example, 752 gives true and 755 gives false.
     */
    public static boolean hasValue(int id) {

        return mapInt.containsKey(id);
    }

    /**
     * valueFor("753") returns DIFFICULT; unknown or null text returns null.
     */
    public static CardListType valueFor(String type) {
        return map.get(type);
    }

    /**
     * The int is autoboxed for the lookup, and an unknown code returns null.
     */
    public static CardListType valueFor(int type) {
        return mapInt.get(type);
    }
}
