/*
 * Records each RenewableSubscriptionView call as a queued command and forwards it to all attached
 * views, so that late or recreated views can be caught up by replay. Every public method builds
 * its command, passes it to viewCommands.beforeApply, returns if no view is attached, otherwise
 * calls each view, then calls afterApply. All commands use AddToEndStrategy, so the queue keeps
 * every call in order, including loader show and hide pairs and messages. The two showMessage
 * overloads get separate command classes because one carries a resource id and the other a string.
 */
package ru.landeno.memoword.presenterinterface;

import androidx.annotation.StringRes;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public class RenewableSubscriptionView$$State extends MvpViewState<RenewableSubscriptionView> implements RenewableSubscriptionView
{
    @Override
    public void purchaseSuccess()
    {
        // Takes no arguments, so the command only records that the call happened.
        PurchaseSuccessCommand purchaseSuccessCommand = new PurchaseSuccessCommand();
        viewCommands.beforeApply(purchaseSuccessCommand);

        if (hasNotView())
        {
            return;
        }

        for (RenewableSubscriptionView view : views)
        {
            view.purchaseSuccess();
        }

        viewCommands.afterApply(purchaseSuccessCommand);
    }

    @Override
    public void showMessage(@StringRes int i)
    {
        // The int overload stores the resource id. Resolving it to text is left to the view.
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(i);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView())
        {
            return;
        }

        for (RenewableSubscriptionView view : views)
        {
            view.showMessage(i);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void showMessage(String str)
    {
        // The String overload is queued as a separate command class, so replay calls the matching
        // overload with the stored text.
        ShowMessage1Command showMessage1Command = new ShowMessage1Command(str);
        viewCommands.beforeApply(showMessage1Command);

        if (hasNotView())
        {
            return;
        }

        for (RenewableSubscriptionView view : views)
        {
            view.showMessage(str);
        }

        viewCommands.afterApply(showMessage1Command);
    }

    @Override
    public void closeFragment()
    {
        // Queued like the others, so a view attaching after this call still receives closeFragment
        // on replay.
        CloseFragmentCommand closeFragmentCommand = new CloseFragmentCommand();
        viewCommands.beforeApply(closeFragmentCommand);

        if (hasNotView())
        {
            return;
        }

        for (RenewableSubscriptionView view : views)
        {
            view.closeFragment();
        }

        viewCommands.afterApply(closeFragmentCommand);
    }

    @Override
    public void showLoader()
    {
        // Show and dismiss are separate queued commands. For example, showLoader then
        // dismissLoader before any view attaches replays as show followed by hide, leaving the
        // loader hidden.
        ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand();
        viewCommands.beforeApply(showLoaderCommand);

        if (hasNotView())
        {
            return;
        }

        for (RenewableSubscriptionView view : views)
        {
            view.showLoader();
        }

        viewCommands.afterApply(showLoaderCommand);
    }

    @Override
    public void dismissLoader()
    {
        // Both dismissLoader and showLoader stay in the queue, so the order of calls decides the
        // loader state a replaying view ends with.
        DismissLoaderCommand dismissLoaderCommand = new DismissLoaderCommand();
        viewCommands.beforeApply(dismissLoaderCommand);

        if (hasNotView())
        {
            return;
        }

        for (RenewableSubscriptionView view : views)
        {
            view.dismissLoader();
        }

        viewCommands.afterApply(dismissLoaderCommand);
    }

    @Override
    public void showArrow()
    {
        ShowArrowCommand showArrowCommand = new ShowArrowCommand();
        viewCommands.beforeApply(showArrowCommand);

        if (hasNotView())
        {
            return;
        }

        for (RenewableSubscriptionView view : views)
        {
            view.showArrow();
        }

        viewCommands.afterApply(showArrowCommand);
    }

    /**
     * Repeats showArrow. It carries no data.
     */
    public class ShowArrowCommand extends ViewCommand<RenewableSubscriptionView> {
        ShowArrowCommand()
        {
            super("showArrow", AddToEndStrategy.class);
        }

        @Override
        public void apply(RenewableSubscriptionView mvpView)
        {
            mvpView.showArrow();
        }
    }

    /**
     * Repeats dismissLoader. It carries no data.
     */
    public class DismissLoaderCommand extends ViewCommand<RenewableSubscriptionView> {
        DismissLoaderCommand()
        {
            super("dismissLoader", AddToEndStrategy.class);
        }

        @Override
        public void apply(RenewableSubscriptionView mvpView)
        {
            mvpView.dismissLoader();
        }
    }

    /**
     * Repeats showLoader. It carries no data.
     */
    public class ShowLoaderCommand extends ViewCommand<RenewableSubscriptionView> {
        ShowLoaderCommand()
        {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void apply(RenewableSubscriptionView mvpView)
        {
            mvpView.showLoader();
        }
    }

    /**
     * Repeats closeFragment. It carries no data.
     */
    public class CloseFragmentCommand extends ViewCommand<RenewableSubscriptionView> {
        CloseFragmentCommand()
        {
            super("closeFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(RenewableSubscriptionView mvpView)
        {
            mvpView.closeFragment();
        }
    }

    /**
     * Repeats the String overload of showMessage. Its tag matches that of ShowMessageCommand, so
     * tag-based strategies would treat both overloads as one kind.
     */
    public class ShowMessage1Command extends ViewCommand<RenewableSubscriptionView> {
        /**
         * Text captured at call time and passed unchanged on each replay.
         */
        public final String message;

        ShowMessage1Command(String str)
        {
            super("showMessage", AddToEndStrategy.class);
            message = str;
        }

        @Override
        public void apply(RenewableSubscriptionView mvpView)
        {
            mvpView.showMessage(message);
        }
    }

    public class ShowMessageCommand extends ViewCommand<RenewableSubscriptionView> {
        public final int resId;

        ShowMessageCommand(int i)
        {
            super("showMessage", AddToEndStrategy.class);
            resId = i;
        }

        @Override
        public void apply(RenewableSubscriptionView mvpView)
        {
            mvpView.showMessage(resId);
        }
    }

    /**
     * Repeats purchaseSuccess. It carries no data.
     */
    public class PurchaseSuccessCommand extends ViewCommand<RenewableSubscriptionView> {
        PurchaseSuccessCommand()
        {
            super("purchaseSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(RenewableSubscriptionView mvpView)
        {
            mvpView.purchaseSuccess();
        }
    }
}
