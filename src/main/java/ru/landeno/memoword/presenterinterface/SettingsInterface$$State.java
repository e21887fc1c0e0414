/*
 * Records SettingsInterface calls as queued commands and forwards them to every attached view.
 * Each method builds its command, queues it with viewCommands.beforeApply, returns if no view is
 * attached, otherwise calls each view and then afterApply. All commands use AddToEndStrategy, so
 * every call stays queued and a view attaching later replays them in order. For example, two taps
 * on the same settings entry replay as two calls. Only onAccountAndSubscriptionsClick carries
 * arguments; the other commands record just that the call happened.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public class SettingsInterface$$State extends MvpViewState<SettingsInterface> implements SettingsInterface
{
    @Override
    public void onLanguageProfilesClick()
    {
        // Queued before the view check, so a call made with no view attached is still delivered on
        // the next replay.
        OnLanguageProfilesClickCommand onLanguageProfilesClickCommand = new OnLanguageProfilesClickCommand();
        viewCommands.beforeApply(onLanguageProfilesClickCommand);

        if (hasNotView())
        {
            return;
        }

        for (SettingsInterface view : views)
        {
            view.onLanguageProfilesClick();
        }

        viewCommands.afterApply(onLanguageProfilesClickCommand);
    }

    @Override
    public void onRememberingModesClick()
    {
        OnRememberingModesClickCommand onRememberingModesClickCommand = new OnRememberingModesClickCommand();
        viewCommands.beforeApply(onRememberingModesClickCommand);

        if (hasNotView())
        {
            return;
        }

        for (SettingsInterface view : views)
        {
            view.onRememberingModesClick();
        }

        viewCommands.afterApply(onRememberingModesClickCommand);
    }

    @Override
    public void onAccountAndSubscriptionsClick(boolean z, boolean z2)
    {
        // Both flags are captured together in one command, so a replay passes the same pair, for
        // example isBuy true and isWarning false, in the same order.
        OnAccountAndSubscriptionsClickCommand onAccountAndSubscriptionsClickCommand = new OnAccountAndSubscriptionsClickCommand(z, z2);
        viewCommands.beforeApply(onAccountAndSubscriptionsClickCommand);

        // Returning here skips afterApply. The command was already queued by beforeApply, so it is
        // still replayed later.
        if (hasNotView())
        {
            return;
        }

        // Each attached view gets the same pair of flags.
        for (SettingsInterface view : views)
        {
            view.onAccountAndSubscriptionsClick(z, z2);
        }

        viewCommands.afterApply(onAccountAndSubscriptionsClickCommand);
    }

    @Override
    public void onNotificationsAndPersonalPlanClick()
    {
        OnNotificationsAndPersonalPlanClickCommand onNotificationsAndPersonalPlanClickCommand = new OnNotificationsAndPersonalPlanClickCommand();
        viewCommands.beforeApply(onNotificationsAndPersonalPlanClickCommand);

        if (hasNotView())
        {
            return;
        }

        for (SettingsInterface view : views)
        {
            view.onNotificationsAndPersonalPlanClick();
        }

        viewCommands.afterApply(onNotificationsAndPersonalPlanClickCommand);
    }

    @Override
    public void onTutorialAndCommunicationClick()
    {
        OnTutorialAndCommunicationClickCommand onTutorialAndCommunicationClickCommand = new OnTutorialAndCommunicationClickCommand();
        viewCommands.beforeApply(onTutorialAndCommunicationClickCommand);

        if (hasNotView())
        {
            return;
        }

        for (SettingsInterface view : views)
        {
            view.onTutorialAndCommunicationClick();
        }

        viewCommands.afterApply(onTutorialAndCommunicationClickCommand);
    }

    @Override
    public void onUpdatesAndLanguageClick()
    {
        OnUpdatesAndLanguageClickCommand onUpdatesAndLanguageClickCommand = new OnUpdatesAndLanguageClickCommand();
        viewCommands.beforeApply(onUpdatesAndLanguageClickCommand);

        if (hasNotView())
        {
            return;
        }

        for (SettingsInterface view : views)
        {
            view.onUpdatesAndLanguageClick();
        }

        viewCommands.afterApply(onUpdatesAndLanguageClickCommand);
    }

    /**
     * Repeats onUpdatesAndLanguageClick. It carries no data.
     */
    public class OnUpdatesAndLanguageClickCommand extends ViewCommand<SettingsInterface> {
        OnUpdatesAndLanguageClickCommand()
        {
            super("onUpdatesAndLanguageClick", AddToEndStrategy.class);
        }

        @Override
        public void apply(SettingsInterface mvpView)
        {
            mvpView.onUpdatesAndLanguageClick();
        }
    }

    /**
     * Repeats onTutorialAndCommunicationClick. It carries no data.
     */
    public class OnTutorialAndCommunicationClickCommand extends ViewCommand<SettingsInterface> {
        OnTutorialAndCommunicationClickCommand()
        {
            super("onTutorialAndCommunicationClick", AddToEndStrategy.class);
        }

        @Override
        public void apply(SettingsInterface mvpView)
        {
            mvpView.onTutorialAndCommunicationClick();
        }
    }

    /**
     * Repeats onNotificationsAndPersonalPlanClick. It carries no data.
     */
    public class OnNotificationsAndPersonalPlanClickCommand extends ViewCommand<SettingsInterface> {
        OnNotificationsAndPersonalPlanClickCommand()
        {
            super("onNotificationsAndPersonalPlanClick", AddToEndStrategy.class);
        }

        @Override
        public void apply(SettingsInterface mvpView)
        {
            mvpView.onNotificationsAndPersonalPlanClick();
        }
    }

    /**
     * Repeats onAccountAndSubscriptionsClick with both flags captured at call time.
     */
    public class OnAccountAndSubscriptionsClickCommand extends ViewCommand<SettingsInterface> {
        /**
         * First flag, passed as the first argument on replay.
         */
        public final boolean isBuy;
        /**
         * Second flag, passed as the second argument on replay.
         */
        public final boolean isWarning;

        OnAccountAndSubscriptionsClickCommand(boolean z, boolean z2)
        {
            super("onAccountAndSubscriptionsClick", AddToEndStrategy.class);
            isBuy = z;
            isWarning = z2;
        }

        @Override
        public void apply(SettingsInterface mvpView)
        {
            mvpView.onAccountAndSubscriptionsClick(isBuy, isWarning);
        }
    }

    /**
     * Repeats onRememberingModesClick. It carries no data.
     */
    public class OnRememberingModesClickCommand extends ViewCommand<SettingsInterface> {
        OnRememberingModesClickCommand()
        {
            super("onRememberingModesClick", AddToEndStrategy.class);
        }

        @Override
        public void apply(SettingsInterface mvpView)
        {
            mvpView.onRememberingModesClick();
        }
    }

    /**
     * Repeats onLanguageProfilesClick. It carries no data.
     */
    public class OnLanguageProfilesClickCommand extends ViewCommand<SettingsInterface> {
        OnLanguageProfilesClickCommand()
        {
            super("onLanguageProfilesClick", AddToEndStrategy.class);
        }

        @Override
        public void apply(SettingsInterface mvpView)
        {
            mvpView.onLanguageProfilesClick();
        }
    }
}
