package ru.landeno.memoword.utils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.ui.fragment.dialogFragments.LimitReachedDialogFragment;

public class SubsChecker {
    /**
     * Проверяет подписку пользователя; при ограниченной подписке показывает диалог о достижении лимита.
     *
     * @param subscription - подписка
     * @param fragmentManager - фрагмент менеджер
     *
     * @return true, если можем перейти, иначе - false
     */
    public static boolean check(SubscriptionType subscription, FragmentManager fragmentManager) {
        // Only LIMITED blocks. Every other value, including null, returns true without showing
        // anything.
        if (subscription == SubscriptionType.LIMITED) {
            LimitReachedDialogFragment dialogFragment = LimitReachedDialogFragment.newInstance(false, false);
            FragmentTransaction ft = fragmentManager.beginTransaction();

            // The dialog is shown through a new transaction on the given manager, under a fixed
            // tag.
            dialogFragment.show(ft, "LimitReachedDialogFragment");
            return false;
        }
        return true;
    }
}
