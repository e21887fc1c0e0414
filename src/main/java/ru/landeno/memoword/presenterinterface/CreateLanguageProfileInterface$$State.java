/*
 * Queues each call the presenter makes on the language-profile creation view as a command, and
 * forwards it at once to all attached views. Each method follows the same steps: build the
 * command, queue it with viewCommands.beforeApply, stop if no view is attached, call the method on
 * every view, then report it with afterApply. All commands use AddToEndStrategy, so they pile up
 * in call order and are replayed through apply to a view that attaches afterwards.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * As an implementation of the view interface, this object can stand in for the view on the
 * presenter side while real views come and go.
 */
public class CreateLanguageProfileInterface$$State extends MvpViewState<CreateLanguageProfileInterface>
        implements CreateLanguageProfileInterface {

    @Override
    public void showMessage(String message) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        // Queued first so that a message sent while the screen is detached is shown once a view
        // attaches.
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (CreateLanguageProfileInterface view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    public class ShowMessageCommand extends ViewCommand<CreateLanguageProfileInterface> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CreateLanguageProfileInterface mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showBaseActivity() {
        // Carries no data; replay only repeats the call, so each queued copy triggers it again.
        ShowBaseActivityCommand showBaseActivityCommand = new ShowBaseActivityCommand();
        viewCommands.beforeApply(showBaseActivityCommand);

        if (hasNotView()) {
            return;
        }

        for (CreateLanguageProfileInterface view : views) {
            view.showBaseActivity();
        }

        viewCommands.afterApply(showBaseActivityCommand);
    }

    public class ShowBaseActivityCommand extends ViewCommand<CreateLanguageProfileInterface> {
        ShowBaseActivityCommand() {
            super("showBaseActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(CreateLanguageProfileInterface mvpView) {
            mvpView.showBaseActivity();
        }
    }

    @Override
    public void setTitles(boolean base) {
        // The flag is captured in the command, so a view that attaches late receives setTitles
        // with the same value that was passed here.
        SetTitlesCommand setTitlesCommand = new SetTitlesCommand(base);
        viewCommands.beforeApply(setTitlesCommand);

        if (hasNotView()) {
            return;
        }

        for (CreateLanguageProfileInterface view : views) {
            view.setTitles(base);
        }

        viewCommands.afterApply(setTitlesCommand);
    }

    public class SetTitlesCommand extends ViewCommand<CreateLanguageProfileInterface> {
        /**
         * Holds the flag given to setTitles; apply passes it back unchanged.
         */
        public final boolean base;

        SetTitlesCommand(boolean base) {
            super("setTitles", AddToEndStrategy.class);
            this.base = base;
        }

        @Override
        public void apply(CreateLanguageProfileInterface mvpView) {
            mvpView.setTitles(base);
        }
    }

    @Override
    public void setEditLangs() {
        SetEditLangsCommand setEditLangsCommand = new SetEditLangsCommand();
        viewCommands.beforeApply(setEditLangsCommand);

        if (hasNotView()) {
            return;
        }

        for (CreateLanguageProfileInterface view : views) {
            view.setEditLangs();
        }

        viewCommands.afterApply(setEditLangsCommand);
    }

    public class SetEditLangsCommand extends ViewCommand<CreateLanguageProfileInterface> {
        SetEditLangsCommand() {
            super("setEditLangs", AddToEndStrategy.class);
        }

        @Override
        public void apply(CreateLanguageProfileInterface mvpView) {
            mvpView.setEditLangs();
        }
    }

    @Override
    public void setEditInfo(int duration, int ans, int qst, String prof) {
        // Arguments are stored by position: duration becomes allCount, ans becomes words, qst
        // becomes phrase and prof becomes title.
        SetEditInfoCommand setEditInfoCommand = new SetEditInfoCommand(duration, ans, qst, prof);
        viewCommands.beforeApply(setEditInfoCommand);

        if (hasNotView()) {
            return;
        }

        for (CreateLanguageProfileInterface view : views) {
            view.setEditInfo(duration, ans, qst, prof);
        }

        viewCommands.afterApply(setEditInfoCommand);
    }

    public class SetEditInfoCommand extends ViewCommand<CreateLanguageProfileInterface> {
        /**
         * Field names differ from the interface parameter names, but apply passes them in the same
         * order, so setEditInfo(10, 6, 4, "x") replays as setEditInfo(10, 6, 4, "x").
         */
        public final int allCount;
        public final int words;
        public final int phrase;
        public final String title;

        SetEditInfoCommand(int duration, int ans, int qst, String prof) {
            super("setEditInfo", AddToEndStrategy.class);
            this.allCount = duration;
            this.words = ans;
            this.phrase = qst;
            this.title = prof;
        }

        @Override
        public void apply(CreateLanguageProfileInterface mvpView) {
            mvpView.setEditInfo(allCount, words, phrase, title);
        }
    }

    @Override
    public void showExistDialog() {
        // Each call queues its own command, so showing the dialog twice before a view attaches
        // replays it twice.
        ShowExistDialogCommand showExistDialogCommand = new ShowExistDialogCommand();
        viewCommands.beforeApply(showExistDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (CreateLanguageProfileInterface view : views) {
            view.showExistDialog();
        }

        viewCommands.afterApply(showExistDialogCommand);
    }

    public class ShowExistDialogCommand extends ViewCommand<CreateLanguageProfileInterface> {
        ShowExistDialogCommand() {
            super("showExistDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(CreateLanguageProfileInterface mvpView) {
            mvpView.showExistDialog();
        }
    }

    @Override
    public void hideKeyboard() {
        // Queued like the others, so the keyboard hide also reaches a view that attaches later.
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);

        if (hasNotView()) {
            return;
        }

        for (CreateLanguageProfileInterface view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(hideKeyboardCommand);
    }

    public class HideKeyboardCommand extends ViewCommand<CreateLanguageProfileInterface> {
        HideKeyboardCommand() {
            super("hideKeyboard", AddToEndStrategy.class);
        }

        @Override
        public void apply(CreateLanguageProfileInterface mvpView) {
            mvpView.hideKeyboard();
        }
    }

    @Override
    public void dissmissDialog() {
        // Not paired with showExistDialog in the queue: both commands stay, and a later view gets
        // them in the order they were called.
        DissmissDialogCommand dissmissDialogCommand = new DissmissDialogCommand();
        viewCommands.beforeApply(dissmissDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (CreateLanguageProfileInterface view : views) {
            view.dissmissDialog();
        }

        viewCommands.afterApply(dissmissDialogCommand);
    }

    /**
     * Uses the spelling dissmissDialog as its tag, matching the method name.
     */
    public class DissmissDialogCommand extends ViewCommand<CreateLanguageProfileInterface> {
        DissmissDialogCommand() {
            super("dissmissDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(CreateLanguageProfileInterface mvpView) {
            mvpView.dissmissDialog();
        }
    }
}
