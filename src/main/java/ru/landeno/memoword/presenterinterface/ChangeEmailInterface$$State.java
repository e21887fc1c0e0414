/*
 * Queues each ChangeEmailInterface call as a command and forwards it to the attached views. Each
 * method creates its command, hands it to viewCommands.beforeApply, returns if hasNotView() finds
 * no view, otherwise calls every view in views and then afterApply. Every command uses
 * AddToEndStrategy, so calls made while the view is detached are kept and replayed in order when a
 * view attaches.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public class ChangeEmailInterface$$State extends MvpViewState<ChangeEmailInterface> implements ChangeEmailInterface
{
    @Override
    public void startChange()
    {
        StartChangeCommand command = new StartChangeCommand();
        // Queued before the view check, so startChange reaches a view that attaches later even if
        // none was present at call time.
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeEmailInterface changeEmailInterface : views) {
            changeEmailInterface.startChange();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message)
    {
        // The String overload of showMessage uses ShowMessageCommand. The int overload below uses
        // ShowMessage1Command, so a replay reaches the matching overload.
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeEmailInterface changeEmailInterface : views) {
            changeEmailInterface.showMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(int messageResId)
    {
        ShowMessage1Command command = new ShowMessage1Command(messageResId);
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeEmailInterface changeEmailInterface : views) {
            changeEmailInterface.showMessage(messageResId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoadingDialog(boolean isVisible)
    {
        ShowLoadingDialogCommand command = new ShowLoadingDialogCommand(isVisible);
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeEmailInterface changeEmailInterface : views) {
            changeEmailInterface.showLoadingDialog(isVisible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCheckCodeDialog(String email)
    {
        // The email argument is captured in the command and replayed unchanged to any view that
        // attaches later.
        ShowCheckCodeDialogCommand command = new ShowCheckCodeDialogCommand(email);
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (ChangeEmailInterface changeEmailInterface : views) {
            changeEmailInterface.showCheckCodeDialog(email);
        }
        viewCommands.afterApply(command);
    }

    public class ShowCheckCodeDialogCommand extends ViewCommand<ChangeEmailInterface>
    {
        public final String email;

        ShowCheckCodeDialogCommand(String email)
        {
            super("showCheckCodeDialog", AddToEndStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(ChangeEmailInterface mvpView)
        {
            mvpView.showCheckCodeDialog(email);
        }
    }

    public class ShowLoadingDialogCommand extends ViewCommand<ChangeEmailInterface>
    {
        /**
         * Replays showLoadingDialog with the visibility passed at call time. Several queued calls
         * replay in order, so the last one sets the final state.
         */
        public final boolean isVisible;

        ShowLoadingDialogCommand(boolean isVisible)
        {
            super("showLoadingDialog", AddToEndStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(ChangeEmailInterface mvpView)
        {
            mvpView.showLoadingDialog(isVisible);
        }
    }

    public class ShowMessage1Command extends ViewCommand<ChangeEmailInterface>
    {
        /**
         * Despite its name, message holds the messageResId int, not text.
         */
        public final int message;

        ShowMessage1Command(int message)
        {
            // Both showMessage command classes share the tag "showMessage". Under add-to-end
            // queueing the tag does not merge or replace entries.
            super("showMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChangeEmailInterface mvpView)
        {
            mvpView.showMessage(message);
        }
    }

    public class ShowMessageCommand extends ViewCommand<ChangeEmailInterface>
    {
        public final String message;

        ShowMessageCommand(String message)
        {
            super("showMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChangeEmailInterface mvpView)
        {
            mvpView.showMessage(message);
        }
    }

    public class StartChangeCommand extends ViewCommand<ChangeEmailInterface>
    {
        StartChangeCommand()
        {
            super("startChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(ChangeEmailInterface mvpView)
        {
            // Replays startChange with no arguments. Each call made earlier is replayed
            // separately.
            mvpView.startChange();
        }
    }
}
