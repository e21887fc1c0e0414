/*
 * Records each call the presenter makes on the subscription-type chooser view as a command object,
 * and forwards that call to every view currently attached. Each public method builds its command
 * and hands it to the shared viewCommands queue. It returns early when no view is attached;
 * otherwise it calls the same method on each view and then tells the queue the call was applied.
 * Every command uses AddToEndStrategy, so the queue keeps them in call order, and a view that
 * attaches later gets them replayed through each command's apply.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpAppCompatDialogFragment;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Implements the view interface itself, so a presenter can hold this object as its view; views and
 * viewCommands come from MvpViewState.
 */
public class ChooseSubscriptionTypeInterface$$State extends MvpViewState<ChooseSubscriptionTypeInterface> implements ChooseSubscriptionTypeInterface {

    @Override
    public void showMessage(String message) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        // Queueing happens before the view check so the message is not lost when no view is
        // attached; it is applied when a view attaches.
        viewCommands.beforeApply(showMessageCommand);

        // With no attached view the loop and afterApply are skipped, leaving only the queued
        // command.
        if (hasNotView()) {
            return;
        }

        // Every attached view receives the call directly, in the order the views collection yields
        // them.
        for (ChooseSubscriptionTypeInterface view : views) {
            view.showMessage(message);
        }

        // Runs only after delivery, so the strategy can act on a command that reached the views.
        viewCommands.afterApply(showMessageCommand);
    }

    /**
     * Carries the text so apply can repeat the call later on a view that was not attached when
     * showMessage ran.
     */
    public class ShowMessageCommand extends ViewCommand<ChooseSubscriptionTypeInterface> {
        public final String message;

        ShowMessageCommand(String message) {
            // Shares the tag "showMessage" with ShowMessage1Command, so both overloads are
            // recorded under one name.
            super("showMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChooseSubscriptionTypeInterface mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showMessage(int id) {
        // Same flow as the String overload, but the command stores an int, so replay calls the int
        // overload again.
        ShowMessage1Command showMessage1Command = new ShowMessage1Command(id);
        viewCommands.beforeApply(showMessage1Command);

        if (hasNotView()) {
            return;
        }

        for (ChooseSubscriptionTypeInterface view : views) {
            view.showMessage(id);
        }

        viewCommands.afterApply(showMessage1Command);
    }

    public class ShowMessage1Command extends ViewCommand<ChooseSubscriptionTypeInterface> {
        /**
         * Holds the id passed to showMessage(int), despite its name; apply passes it back to the
         * int overload.
         */
        public final int message;

        ShowMessage1Command(int id) {
            super("showMessage", AddToEndStrategy.class);
            this.message = id;
        }

        @Override
        public void apply(ChooseSubscriptionTypeInterface mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showLoader() {
        ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand();
        viewCommands.beforeApply(showLoaderCommand);

        if (hasNotView()) {
            return;
        }

        for (ChooseSubscriptionTypeInterface view : views) {
            view.showLoader();
        }

        viewCommands.afterApply(showLoaderCommand);
    }

    public class ShowLoaderCommand extends ViewCommand<ChooseSubscriptionTypeInterface> {
        ShowLoaderCommand() {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void apply(ChooseSubscriptionTypeInterface mvpView) {
            mvpView.showLoader();
        }
    }

    @Override
    public void dismissLoader() {
        DismissLoaderCommand dismissLoaderCommand = new DismissLoaderCommand();
        viewCommands.beforeApply(dismissLoaderCommand);

        if (hasNotView()) {
            return;
        }

        for (ChooseSubscriptionTypeInterface view : views) {
            view.dismissLoader();
        }

        viewCommands.afterApply(dismissLoaderCommand);
    }

    public class DismissLoaderCommand extends ViewCommand<ChooseSubscriptionTypeInterface> {
        DismissLoaderCommand() {
            super("dismissLoader", AddToEndStrategy.class);
        }

        @Override
        public void apply(ChooseSubscriptionTypeInterface mvpView) {
            mvpView.dismissLoader();
        }
    }

    @Override
    public void processFreeSubscription() {
        // No arguments are stored, so each queued copy replays the same call; calling twice queues
        // two commands and replays the call twice.
        ProcessFreeSubscriptionCommand processFreeSubscriptionCommand = new ProcessFreeSubscriptionCommand();
        viewCommands.beforeApply(processFreeSubscriptionCommand);

        if (hasNotView()) {
            return;
        }

        for (ChooseSubscriptionTypeInterface view : views) {
            view.processFreeSubscription();
        }

        viewCommands.afterApply(processFreeSubscriptionCommand);
    }

    public class ProcessFreeSubscriptionCommand extends ViewCommand<ChooseSubscriptionTypeInterface> {
        ProcessFreeSubscriptionCommand() {
            super("processFreeSubscription", AddToEndStrategy.class);
        }

        @Override
        public void apply(ChooseSubscriptionTypeInterface mvpView) {
            mvpView.processFreeSubscription();
        }
    }

    @Override
    public void showDialog(MvpAppCompatDialogFragment mvpAppCompatDialogFragment, String tag) {
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(mvpAppCompatDialogFragment, tag);
        viewCommands.beforeApply(showDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ChooseSubscriptionTypeInterface view : views) {
            view.showDialog(mvpAppCompatDialogFragment, tag);
        }

        viewCommands.afterApply(showDialogCommand);
    }

    public class ShowDialogCommand extends ViewCommand<ChooseSubscriptionTypeInterface> {
        /**
         * The fragment instance itself is kept, so a replay hands the same fragment object and tag
         * to the newly attached view.
         */
        public final MvpAppCompatDialogFragment mvpAppCompatDialogFragment;
        public final String tag;

        ShowDialogCommand(MvpAppCompatDialogFragment mvpAppCompatDialogFragment, String tag) {
            super("showDialog", AddToEndStrategy.class);
            this.mvpAppCompatDialogFragment = mvpAppCompatDialogFragment;
            this.tag = tag;
        }

        @Override
        public void apply(ChooseSubscriptionTypeInterface mvpView) {
            mvpView.showDialog(mvpAppCompatDialogFragment, tag);
        }
    }
}
