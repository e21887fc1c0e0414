package ru.landeno.memoword.billing;

import java.util.ArrayList;
import java.util.Arrays;

import ru.landeno.memoword.utils.Const;

public class InAppBillingResources {

    /**
     * Store ids of the subscription dialog's items, in their order: 1 month, 3 months
     * (renewable), 6 months, 1 year, permanent, 1 month renewable.
     */
    public static ArrayList<String> arrayListSubscriptionOfProductIds = new ArrayList<>(Arrays.asList(
            "subscription.1month",
            Const.SubscriptionKeys.RENEWABLE_3_MONTH,
            "subscription.6month",
            "subscription.1year",
            "subscription.permanent",
            Const.SubscriptionKeys.RENEWABLE_1_MONTH));
}
