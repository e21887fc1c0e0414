/*
 * Proxies LoginInterface calls from a presenter to the attached views, turning each call into a
 * command that uses AddToEndStrategy. Under Moxy's rules that strategy appends every command to
 * the shared viewCommands queue. Commands issued while no view is attached, such as showLoader or
 * showBaseActivity, are therefore kept and replayed in order when a view attaches. Every method
 * follows the same order: build the command, beforeApply, return if no view is attached, forward
 * to every view, then afterApply.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public class LoginInterface$$State extends MvpViewState<LoginInterface> implements LoginInterface {

    /**
     * The int argument is kept in a field named error, the same name the interface uses for it.
     */
    public class ShowMessageCommand extends ViewCommand<LoginInterface> {
        public final int error;

        ShowMessageCommand(int error) {
            super("showMessage", AddToEndStrategy.class);
            this.error = error;
        }

        public void apply(LoginInterface mvpView) {
            mvpView.showMessage(error);
        }
    }

    /**
     * Because beforeApply appends the command before the view check, a message sent with no view
     * attached is still queued; calling showMessage three times queues three commands, each
     * replayed.
     */
    public void showMessage(int error) {
        ShowMessageCommand command = new ShowMessageCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(LoginInterface li : views) {
            li.showMessage(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Covers the String overload; it shares the "showMessage" tag with the int version, and each
     * call is appended separately.
     */
    public class ShowMessage1Command extends ViewCommand<LoginInterface> {
        public final String message;

        ShowMessage1Command(String message) {
            super("showMessage", AddToEndStrategy.class);
            this.message = message;
        }

        public void apply(LoginInterface mvpView) {
            mvpView.showMessage(message);
        }
    }

    public void showMessage(String message) {
        ShowMessage1Command command = new ShowMessage1Command(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(LoginInterface li : views) {
            li.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class OnLoginCommand extends ViewCommand<LoginInterface> {
        OnLoginCommand() {
            super("onLogin", AddToEndStrategy.class);
        }

        public void apply(LoginInterface mvpView) {
            mvpView.onLogin();
        }
    }

    public void onLogin() {
        OnLoginCommand command = new OnLoginCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(LoginInterface li : views) {
            li.onLogin();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stores the email so the queued command can hand the same value to a view that attaches
     * later.
     */
    public class OnConfirmCommand extends ViewCommand<LoginInterface> {
        public final String email;

        OnConfirmCommand(String email) {
            super("onConfirm", AddToEndStrategy.class);
            this.email = email;
        }

        public void apply(LoginInterface mvpView) {
            mvpView.onConfirm(email);
        }
    }

    public void onConfirm(String email) {
        OnConfirmCommand command = new OnConfirmCommand(email);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(LoginInterface li : views) {
            li.onConfirm(email);
        }

        viewCommands.afterApply(command);
    }

    public class ShowIntroActivityCommand extends ViewCommand<LoginInterface> {
        ShowIntroActivityCommand() {
            super("showIntroActivity", AddToEndStrategy.class);
        }

        public void apply(LoginInterface mvpView) {
            mvpView.showIntroActivity();
        }
    }

    public void showIntroActivity() {
        ShowIntroActivityCommand command = new ShowIntroActivityCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(LoginInterface li : views) {
            li.showIntroActivity();
        }

        viewCommands.afterApply(command);
    }

    public class ShowBaseActivityCommand extends ViewCommand<LoginInterface> {
        ShowBaseActivityCommand() {
            super("showBaseActivity", AddToEndStrategy.class);
        }

        public void apply(LoginInterface mvpView) {
            mvpView.showBaseActivity();
        }
    }

    public void showBaseActivity() {
        ShowBaseActivityCommand command = new ShowBaseActivityCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(LoginInterface li : views) {
            li.showBaseActivity();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both true and false outcomes are queued the same way; the flag is only passed on to the
     * view.
     */
    public class FinishWithPromoCodeCommand extends ViewCommand<LoginInterface> {
        public final boolean success;

        FinishWithPromoCodeCommand(boolean success) {
            super("finishWithPromoCode", AddToEndStrategy.class);
            this.success = success;
        }

        public void apply(LoginInterface mvpView) {
            mvpView.finishWithPromoCode(success);
        }
    }

    public void finishWithPromoCode(boolean success) {
        FinishWithPromoCodeCommand command = new FinishWithPromoCodeCommand(success);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(LoginInterface li : views) {
            li.finishWithPromoCode(success);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The field is named message while the interface names this parameter code; the value passes
     * through unchanged.
     */
    public class ShowNoInternetCommand extends ViewCommand<LoginInterface> {
        public final int message;

        ShowNoInternetCommand(int message) {
            super("showNoInternet", AddToEndStrategy.class);
            this.message = message;
        }

        public void apply(LoginInterface mvpView) {
            mvpView.showNoInternet(message);
        }
    }

    public void showNoInternet(int message) {
        ShowNoInternetCommand command = new ShowNoInternetCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(LoginInterface li : views) {
            li.showNoInternet(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowLoaderCommand extends ViewCommand<LoginInterface> {
        ShowLoaderCommand() {
            super("showLoader", AddToEndStrategy.class);
        }

        public void apply(LoginInterface mvpView) {
            mvpView.showLoader();
        }
    }

    /**
     * A showLoader issued with no view attached stays in the queue until a later dissmisLoader
     * command follows it.
     */
    public void showLoader() {
        ShowLoaderCommand command = new ShowLoaderCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(LoginInterface li : views) {
            li.showLoader();
        }

        viewCommands.afterApply(command);
    }

    public class DissmisLoaderCommand extends ViewCommand<LoginInterface> {
        DissmisLoaderCommand() {
            super("dissmisLoader", AddToEndStrategy.class);
        }

        public void apply(LoginInterface mvpView) {
            mvpView.dissmisLoader();
        }
    }

    /**
     * If showLoader and then dissmisLoader were both issued with no view attached, a view that
     * attaches later gets them in that order and ends with the loader dismissed.
     */
    public void dissmisLoader() {
        DissmisLoaderCommand command = new DissmisLoaderCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(LoginInterface li : views) {
            li.dissmisLoader();
        }

        viewCommands.afterApply(command);
    }
}
