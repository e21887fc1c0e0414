/*
 * Queues each presenter call on the free-subscription dialog view as a command and forwards it to
 * all attached views. Every method follows one order: build the command, add it through
 * viewCommands.beforeApply, return if no view is attached, call the same method on each view, then
 * call afterApply. All commands use AddToEndStrategy, so they accumulate in call order. They are
 * replayed through their apply methods to any view that attaches later, including the loader show
 * and dismiss pair.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpAppCompatDialogFragment;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Acts as the view for the presenter, so calls made while the dialog is detached are kept rather
 * than dropped.
 */
public class FreeSubscriptionDialogInterface$$State extends MvpViewState<FreeSubscriptionDialogInterface> implements FreeSubscriptionDialogInterface {

    @Override
    public void showMessage(String message) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        // Queueing before hasNotView keeps the text for replay even when the call is made with no
        // view present.
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (FreeSubscriptionDialogInterface view : views) {
            // Each attached view gets the text directly; afterApply then runs for the strategy.
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    public class ShowMessageCommand extends ViewCommand<FreeSubscriptionDialogInterface> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(FreeSubscriptionDialogInterface mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showMessage(int id) {
        // The int overload gets its own command type, so replay calls showMessage(int), not the
        // String version.
        ShowMessage1Command showMessage1Command = new ShowMessage1Command(id);
        viewCommands.beforeApply(showMessage1Command);

        if (hasNotView()) {
            return;
        }

        for (FreeSubscriptionDialogInterface view : views) {
            view.showMessage(id);
        }

        viewCommands.afterApply(showMessage1Command);
    }

    public class ShowMessage1Command extends ViewCommand<FreeSubscriptionDialogInterface> {
        public final int message;

        ShowMessage1Command(int id) {
            // The tag matches ShowMessageCommand; what differs is the stored type and which
            // overload apply calls.
            super("showMessage", AddToEndStrategy.class);
            this.message = id;
        }

        @Override
        public void apply(FreeSubscriptionDialogInterface mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showArrow() {
        // Parameterless like showLoader; the command only marks that showArrow was called.
        ShowArrowCommand showArrowCommand = new ShowArrowCommand();
        viewCommands.beforeApply(showArrowCommand);

        if (hasNotView()) {
            return;
        }

        for (FreeSubscriptionDialogInterface view : views) {
            view.showArrow();
        }

        viewCommands.afterApply(showArrowCommand);
    }

    public class ShowArrowCommand extends ViewCommand<FreeSubscriptionDialogInterface> {
        ShowArrowCommand() {
            super("showArrow", AddToEndStrategy.class);
        }

        @Override
        public void apply(FreeSubscriptionDialogInterface mvpView) {
            mvpView.showArrow();
        }
    }

    @Override
    public void showLoader() {
        // showLoader and dismissLoader queue separate commands, and a later view replays both in
        // the order called: showLoader then dismissLoader replays as show followed by dismiss.
        ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand();
        viewCommands.beforeApply(showLoaderCommand);

        if (hasNotView()) {
            return;
        }

        for (FreeSubscriptionDialogInterface view : views) {
            view.showLoader();
        }

        viewCommands.afterApply(showLoaderCommand);
    }

    public class ShowLoaderCommand extends ViewCommand<FreeSubscriptionDialogInterface> {
        ShowLoaderCommand() {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void apply(FreeSubscriptionDialogInterface mvpView) {
            mvpView.showLoader();
        }
    }

    @Override
    public void dismissLoader() {
        // Calling dismissLoader does not remove the queued ShowLoaderCommand; both remain.
        DismissLoaderCommand dismissLoaderCommand = new DismissLoaderCommand();
        viewCommands.beforeApply(dismissLoaderCommand);

        if (hasNotView()) {
            return;
        }

        for (FreeSubscriptionDialogInterface view : views) {
            view.dismissLoader();
        }

        viewCommands.afterApply(dismissLoaderCommand);
    }

    public class DismissLoaderCommand extends ViewCommand<FreeSubscriptionDialogInterface> {
        DismissLoaderCommand() {
            super("dismissLoader", AddToEndStrategy.class);
        }

        @Override
        public void apply(FreeSubscriptionDialogInterface mvpView) {
            mvpView.dismissLoader();
        }
    }

    @Override
    public void startNewActivity() {
        // Carries no data; replay repeats startNewActivity on each view attaching afterwards, once
        // per queued call.
        StartNewActivityCommand startNewActivityCommand = new StartNewActivityCommand();
        viewCommands.beforeApply(startNewActivityCommand);

        if (hasNotView()) {
            return;
        }

        for (FreeSubscriptionDialogInterface view : views) {
            view.startNewActivity();
        }

        viewCommands.afterApply(startNewActivityCommand);
    }

    public class StartNewActivityCommand extends ViewCommand<FreeSubscriptionDialogInterface> {
        StartNewActivityCommand() {
            super("startNewActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(FreeSubscriptionDialogInterface mvpView) {
            mvpView.startNewActivity();
        }
    }

    @Override
    public void processFreeSubscription() {
        // Same call as on the chooser view, queued here for the free-subscription dialog's own
        // views.
        ProcessFreeSubscriptionCommand processFreeSubscriptionCommand = new ProcessFreeSubscriptionCommand();
        viewCommands.beforeApply(processFreeSubscriptionCommand);

        if (hasNotView()) {
            return;
        }

        for (FreeSubscriptionDialogInterface view : views) {
            view.processFreeSubscription();
        }

        viewCommands.afterApply(processFreeSubscriptionCommand);
    }

    public class ProcessFreeSubscriptionCommand extends ViewCommand<FreeSubscriptionDialogInterface> {
        ProcessFreeSubscriptionCommand() {
            super("processFreeSubscription", AddToEndStrategy.class);
        }

        @Override
        public void apply(FreeSubscriptionDialogInterface mvpView) {
            mvpView.processFreeSubscription();
        }
    }

    @Override
    public void showDialog(MvpAppCompatDialogFragment mvpAppCompatDialogFragment, String tag) {
        // The fragment and tag are stored in the command, so replay hands the same fragment object
        // to a newly attached view.
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(mvpAppCompatDialogFragment, tag);
        viewCommands.beforeApply(showDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (FreeSubscriptionDialogInterface view : views) {
            view.showDialog(mvpAppCompatDialogFragment, tag);
        }

        viewCommands.afterApply(showDialogCommand);
    }

    public class ShowDialogCommand extends ViewCommand<FreeSubscriptionDialogInterface> {
        /**
         * Held by reference for as long as the command stays queued.
         */
        public final MvpAppCompatDialogFragment mvpAppCompatDialogFragment;
        public final String tag;

        ShowDialogCommand(MvpAppCompatDialogFragment mvpAppCompatDialogFragment, String tag) {
            super("showDialog", AddToEndStrategy.class);
            this.mvpAppCompatDialogFragment = mvpAppCompatDialogFragment;
            this.tag = tag;
        }

        @Override
        public void apply(FreeSubscriptionDialogInterface mvpView) {
            mvpView.showDialog(mvpAppCompatDialogFragment, tag);
        }
    }
}
