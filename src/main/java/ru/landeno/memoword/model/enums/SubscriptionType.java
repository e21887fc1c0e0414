/*
 * Tags each subscription kind with a key from 901 to 913 and a trial flag. fromKey maps a key back
 * by scanning every constant and returns null for unknown keys such as 900.
 */
package ru.landeno.memoword.model.enums;

public enum SubscriptionType {
    TRIAL (901, true),
    TRIAL_EXTENDED (902, true),
    INDIVIDUAL (903),
    ONE_MONTH (904),
    THREE_MONTH (905),
    HALF_YEAR (906),
    YEAR (907),
    ADS (908),
    PERMANENT (909),
    RENEWABLE (911),
    /**
     * Key 910 is declared after key 911, so declaration order does not follow key order.
     */
    RENEWABLE_IOS (910),
    LIMITED (912),
    PARTNER (913);

    int key;
    boolean isTrial;

    /**
     * Every non-trial constant uses this constructor; only TRIAL and TRIAL_EXTENDED pass true
     * through the two-argument form.
     */
    SubscriptionType(int key) {
        this.key = key;
        this.isTrial = false;
    }

    SubscriptionType(int key, boolean isTrial) {
        this.key = key;
        this.isTrial = isTrial;
    }

    public int getKey() {
        return this.key;
    }

    public boolean isTrial() {
        return this.isTrial;
    }

    /**
     * An identity comparison, true only for ADS.
     */
    public boolean isAds() {
        return this == ADS;
    }

    public static SubscriptionType fromKey(int key) {
        for (SubscriptionType type : SubscriptionType.values()) {
            if (type.getKey() == key) {
                return type;
            }
        }
        return null;
    }
}
