package ru.landeno.memoword.utils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.ui.fragment.dialogFragments.LimitReachedDialogFragment;

public class SubsAndProductIdChecker {

    /**
     * Проверяет, доступна ли модель при текущей подписке.
     * При ограниченной подписке для коллекции с productId показывает диалог о достижении лимита.
     *
     * @param subscription - подписка
     * @param model - модель, в которую мы хотим перейти. Если нет - то null
     * @param fragmentManager - фрагмент менеджер
     *
     * @return true, если можем перейти, иначе - false
     */
    public static boolean check(SubscriptionType subscription,
                                MemoListModel model,
                                FragmentManager fragmentManager) {
        // b is true when access needs no check: the subscription is not LIMITED, there is no
        // model, or the model has no product id.
        boolean b = subscription != SubscriptionType.LIMITED || model == null || model.getProductId() == null;
        // Because b is false only when model is non-null, isCollection() is never called on null.
        // Example: LIMITED plus a collection with a product id leads to the dialog and false;
        // LIMITED plus a non-collection with a product id returns true.
        if (b || !model.isCollection()) {
            return true;
        } else {
            // The flags differ from SubsChecker's (false, false), so the dialog can tell the
            // collection case apart.
            LimitReachedDialogFragment dialogFragment = LimitReachedDialogFragment.newInstance(false, true);
            FragmentTransaction ft = fragmentManager.beginTransaction();

            dialogFragment.show(ft, "LimitReachedDialogFragment");
            return false;
        }
    }
}
