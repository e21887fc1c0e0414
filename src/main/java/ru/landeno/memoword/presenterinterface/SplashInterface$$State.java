/*
 * Stands between the splash presenter and its views. Each SplashInterface call becomes a command
 * object, is queued through Moxy's viewCommands, and is then forwarded to every attached view.
 * Every command uses AddToEndStrategy, so each call is appended to the queue and kept. When a view
 * attaches later, the queued commands are replayed through their apply methods in call order. If
 * no view is attached, the call is only recorded. The views set and the command queue come from
 * MvpViewState and are shared by all methods here.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public class SplashInterface$$State extends MvpViewState<SplashInterface> implements SplashInterface {
    @Override
    public void showInternetConnectinMessage(int message) {
        // The order matters. beforeApply runs first, so the command is queued even when no view is
        // attached, and the early return then skips only the live delivery. afterApply runs only
        // after a live delivery.
        ShowInternetConnectinMessageCommand showInternetConnectinMessageCommand = new ShowInternetConnectinMessageCommand(message);
        this.viewCommands.beforeApply(showInternetConnectinMessageCommand);
        if (hasNotView()) {
            return;
        }
        // Live delivery calls each view directly with the arguments. apply is kept for replaying
        // to views that attach later.
        for (SplashInterface mvpView : this.views) {
            mvpView.showInternetConnectinMessage(message);
        }
        this.viewCommands.afterApply(showInternetConnectinMessageCommand);
    }

    @Override
    public void showLoginActivity() {
        ShowLoginActivityCommand showLoginActivityCommand = new ShowLoginActivityCommand();
        this.viewCommands.beforeApply(showLoginActivityCommand);
        if (hasNotView()) {
            return;
        }
        for (SplashInterface mvpView : this.views) {
            mvpView.showLoginActivity();
        }
        this.viewCommands.afterApply(showLoginActivityCommand);
    }

    @Override
    public void showBaseActivity() {
        ShowBaseActivityCommand showBaseActivityCommand = new ShowBaseActivityCommand();
        this.viewCommands.beforeApply(showBaseActivityCommand);
        if (hasNotView()) {
            return;
        }
        for (SplashInterface mvpView : this.views) {
            mvpView.showBaseActivity();
        }
        this.viewCommands.afterApply(showBaseActivityCommand);
    }

    @Override
    public void showFifthIntro() {
        ShowFifthIntroCommand showFifthIntroCommand = new ShowFifthIntroCommand();
        this.viewCommands.beforeApply(showFifthIntroCommand);
        if (hasNotView()) {
            return;
        }
        for (SplashInterface mvpView : this.views) {
            mvpView.showFifthIntro();
        }
        this.viewCommands.afterApply(showFifthIntroCommand);
    }

    @Override
    public void setmProgress(int progress, boolean finish) {
        // Both values are stored on the command, so a replay repeats this exact pair.
        // AddToEndStrategy adds another entry for every call, so three progress updates are
        // replayed as three calls, in order.
        SetmProgressCommand setmProgressCommand = new SetmProgressCommand(progress, finish);
        this.viewCommands.beforeApply(setmProgressCommand);
        if (hasNotView()) {
            return;
        }
        for (SplashInterface mvpView : this.views) {
            mvpView.setmProgress(progress, finish);
        }
        this.viewCommands.afterApply(setmProgressCommand);
    }

    @Override
    public void startService() {
        StartServiceCommand startServiceCommand = new StartServiceCommand();
        this.viewCommands.beforeApply(startServiceCommand);
        if (hasNotView()) {
            return;
        }
        for (SplashInterface mvpView : this.views) {
            mvpView.startService();
        }
        this.viewCommands.afterApply(startServiceCommand);
    }


    /**
     * Carries the message argument so a replay passes the same int. The tag string and the
     * strategy class go to ViewCommand.
     */
    public class ShowInternetConnectinMessageCommand extends ViewCommand<SplashInterface> {
        public final int message;

        ShowInternetConnectinMessageCommand(int message) {
            super("showInternetConnectinMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SplashInterface mvpView) {
            mvpView.showInternetConnectinMessage(this.message);
        }
    }

    /**
     * Commands without arguments hold only their tag and strategy, and apply calls the view method
     * again.
     */
    public class ShowLoginActivityCommand extends ViewCommand<SplashInterface> {
        ShowLoginActivityCommand() {
            super("showLoginActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(SplashInterface mvpView) {
            mvpView.showLoginActivity();
        }
    }

    public class ShowBaseActivityCommand extends ViewCommand<SplashInterface> {
        ShowBaseActivityCommand() {
            super("showBaseActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(SplashInterface mvpView) {
            mvpView.showBaseActivity();
        }
    }

    public class ShowFifthIntroCommand extends ViewCommand<SplashInterface> {
        ShowFifthIntroCommand() {
            super("showFifthIntro", AddToEndStrategy.class);
        }

        @Override
        public void apply(SplashInterface mvpView) {
            mvpView.showFifthIntro();
        }
    }

    public class SetmProgressCommand extends ViewCommand<SplashInterface> {
        public final boolean finish;
        public final int progress;

        SetmProgressCommand(int progress, boolean finish) {
            super("setmProgress", AddToEndStrategy.class);
            this.progress = progress;
            this.finish = finish;
        }

        @Override
        public void apply(SplashInterface mvpView) {
            mvpView.setmProgress(this.progress, this.finish);
        }
    }

    /**
     * Replay also calls startService again on each newly attached view, once for every earlier
     * call.
     */
    public class StartServiceCommand extends ViewCommand<SplashInterface> {
        StartServiceCommand() {
            super("startService", AddToEndStrategy.class);
        }

        @Override
        public void apply(SplashInterface mvpView) {
            mvpView.startService();
        }
    }
}
