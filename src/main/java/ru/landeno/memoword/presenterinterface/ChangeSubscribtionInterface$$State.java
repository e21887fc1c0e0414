/*
 * Records each ChangeSubscribtionInterface call as a command in the shared queue and forwards it
 * to the views attached at that moment. Every method follows the same order: build the command,
 * pass it to viewCommands.beforeApply, return if hasNotView() reports no attached view, otherwise
 * call the same method on each view in views, then afterApply. All commands use AddToEndStrategy.
 * Loader, message, dialog and close calls are therefore all kept in arrival order and replayed to
 * a view that attaches later, which is how a recreated screen catches up on calls made while it
 * was detached.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpAppCompatDialogFragment;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * views and viewCommands come from MvpViewState. This class adds only the per-method command
 * wrapping.
 */
public class ChangeSubscribtionInterface$$State extends MvpViewState<ChangeSubscribtionInterface> implements ChangeSubscribtionInterface
{
    @Override
    public void purchaseSuccess()
    {
        // A purchaseSuccess call made while detached is still queued by the next line and
        // delivered on attach.
        PurchaseSuccessCommand command = new PurchaseSuccessCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeSubscribtionInterface changeSubscribtionInterface : views) {
            changeSubscribtionInterface.purchaseSuccess();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message)
    {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);
        // When no view is attached the message is only queued. It appears once a view attaches,
        // through apply on ShowMessageCommand.
        if (hasNotView())
        {
            return;
        }
        for (ChangeSubscribtionInterface changeSubscribtionInterface : views) {
            changeSubscribtionInterface.showMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(int res)
    {
        // The int overload of showMessage gets its own command class, so replay calls
        // showMessage(int) and not the String variant.
        ShowMessage1Command command = new ShowMessage1Command(res);
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeSubscribtionInterface changeSubscribtionInterface : views) {
            changeSubscribtionInterface.showMessage(res);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void dissmisLoader()
    {
        // Showing and dismissing the loader are separate commands, showLoader and dissmisLoader,
        // both kept in the queue. Example: showLoader then dissmisLoader while detached replays
        // both, ending with the loader dismissed.
        DissmisLoaderCommand command = new DissmisLoaderCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeSubscribtionInterface changeSubscribtionInterface : views) {
            changeSubscribtionInterface.dissmisLoader();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeFragment()
    {
        CloseFragmentCommand command = new CloseFragmentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeSubscribtionInterface changeSubscribtionInterface : views) {
            changeSubscribtionInterface.closeFragment();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void processSubscription()
    {
        ProcessSubscriptionCommand command = new ProcessSubscriptionCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeSubscribtionInterface changeSubscribtionInterface : views) {
            changeSubscribtionInterface.processSubscription();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(MvpAppCompatDialogFragment mvpAppCompatDialogFragment, String tag)
    {
        // The dialog fragment instance and tag are captured by reference. A later replay hands the
        // same fragment object to the newly attached view.
        ShowDialogCommand command = new ShowDialogCommand(mvpAppCompatDialogFragment, tag);
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeSubscribtionInterface changeSubscribtionInterface : views) {
            changeSubscribtionInterface.showDialog(mvpAppCompatDialogFragment, tag);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoader()
    {
        // Queued like the other commands. Each showLoader call adds an entry, so three calls
        // replay three times.
        ShowLoaderCommand command = new ShowLoaderCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeSubscribtionInterface changeSubscribtionInterface : views) {
            changeSubscribtionInterface.showLoader();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showArrow()
    {
        // Every attached view receives showArrow now, and the queued command repeats it for views
        // attaching later.
        ShowArrowCommand command = new ShowArrowCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeSubscribtionInterface changeSubscribtionInterface : views) {
            changeSubscribtionInterface.showArrow();
        }
        viewCommands.afterApply(command);
    }

    public class ShowArrowCommand extends ViewCommand<ChangeSubscribtionInterface>
    {
        ShowArrowCommand()
        {
            // The tag is the method name and AddToEndStrategy places the command at the end of the
            // queue.
            super("showArrow", AddToEndStrategy.class);
        }

        @Override
        public void apply(ChangeSubscribtionInterface mvpView)
        {
            mvpView.showArrow();
        }
    }

    public class ShowLoaderCommand extends ViewCommand<ChangeSubscribtionInterface>
    {
        ShowLoaderCommand()
        {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void apply(ChangeSubscribtionInterface mvpView)
        {
            mvpView.showLoader();
        }
    }

    public class ShowDialogCommand extends ViewCommand<ChangeSubscribtionInterface>
    {
        /**
         * Holds the dialog fragment passed to showDialog. The reference stays as long as the
         * command remains queued.
         */
        public final MvpAppCompatDialogFragment mvpAppCompatDialogFragment;
        public final String tag;

        ShowDialogCommand(MvpAppCompatDialogFragment mvpAppCompatDialogFragment, String tag)
        {
            super("showDialog", AddToEndStrategy.class);
            this.mvpAppCompatDialogFragment = mvpAppCompatDialogFragment;
            this.tag = tag;
        }

        @Override
        public void apply(ChangeSubscribtionInterface mvpView)
        {
            mvpView.showDialog(mvpAppCompatDialogFragment, tag);
        }
    }

    public class ProcessSubscriptionCommand extends ViewCommand<ChangeSubscribtionInterface>
    {
        ProcessSubscriptionCommand()
        {
            super("processSubscription", AddToEndStrategy.class);
        }

        @Override
        public void apply(ChangeSubscribtionInterface mvpView)
        {
            mvpView.processSubscription();
        }
    }

    public class CloseFragmentCommand extends ViewCommand<ChangeSubscribtionInterface>
    {
        CloseFragmentCommand()
        {
            super("closeFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(ChangeSubscribtionInterface mvpView)
        {
            mvpView.closeFragment();
        }
    }

    public class DissmisLoaderCommand extends ViewCommand<ChangeSubscribtionInterface>
    {
        DissmisLoaderCommand()
        {
            super("dissmisLoader", AddToEndStrategy.class);
        }

        @Override
        public void apply(ChangeSubscribtionInterface mvpView)
        {
            mvpView.dissmisLoader();
        }
    }

    public class ShowMessage1Command extends ViewCommand<ChangeSubscribtionInterface>
    {
        /**
         * Despite its name, message holds the int passed as res.
         */
        public final int message;

        ShowMessage1Command(int message)
        {
            // Shares the "showMessage" tag with ShowMessageCommand. Because add-to-end queueing
            // ignores tags, both overloads' calls are kept side by side.
            super("showMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChangeSubscribtionInterface mvpView)
        {
            mvpView.showMessage(message);
        }
    }

    public class ShowMessageCommand extends ViewCommand<ChangeSubscribtionInterface>
    {
        public final String message;

        ShowMessageCommand(String message)
        {
            super("showMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChangeSubscribtionInterface mvpView)
        {
            mvpView.showMessage(message);
        }
    }

    public class PurchaseSuccessCommand extends ViewCommand<ChangeSubscribtionInterface>
    {
        PurchaseSuccessCommand()
        {
            // Each purchaseSuccess call adds a queued entry that is replayed to any view attaching
            // afterwards.
            super("purchaseSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(ChangeSubscribtionInterface mvpView)
        {
            mvpView.purchaseSuccess();
        }
    }
}
