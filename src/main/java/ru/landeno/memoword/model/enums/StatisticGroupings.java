/*
 * Codes the statistic groupings 1 to 4 and resolves them from decimal text; for example, "3" gives
 * BYWEEKS.
 */
package ru.landeno.memoword.model.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Типы группировок статистики
 */

public enum StatisticGroupings {
    ALL(1),
    BYDAYS(2),
    BYWEEKS(3),
    BYMONTHS(4);

    private final int value;

    StatisticGroupings(int value) {
        this.value = value;
    }

    private static final Map<String, StatisticGroupings> map = new HashMap<>();

    static {
        for (StatisticGroupings l : StatisticGroupings.values()) {
            map.put(String.valueOf(l.value), l);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Needs an exact match: "03", "5" and null all return null.
     */
    public static StatisticGroupings valueFor(String id) {
        return map.get(id);
    }
}
