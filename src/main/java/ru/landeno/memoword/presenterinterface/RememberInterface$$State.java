/*
 * Records each RememberInterface call as a command object and forwards it to every attached view,
 * so a view that attaches later or is recreated can be brought up to date by replaying the
 * recorded commands. Each public method follows the same order: build the command, pass it to
 * viewCommands.beforeApply, return if no view is attached, otherwise call the same method on each
 * view in views, then call afterApply. Every command uses AddToEndStrategy, which appends it to
 * the queue, so repeated calls pile up and are all replayed in call order. The nested command
 * classes hold each call's argument and repeat the call in apply.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.landeno.memoword.model.enums.SubscriptionType;

public class RememberInterface$$State extends MvpViewState<RememberInterface> implements RememberInterface
{
    @Override
    public void onGuessModeClick(boolean z)
    {
        // The command is built and queued before the view check, so the call is kept even with no
        // view attached. For example, a call made while the screen is detached reaches the view
        // only when it attaches and the queue is replayed.
        OnGuessModeClickCommand onGuessModeClickCommand = new OnGuessModeClickCommand(z);
        viewCommands.beforeApply(onGuessModeClickCommand);

        // With no attached view the method returns right after queuing and skips afterApply. Under
        // AddToEndStrategy this changes nothing, because the command stays in the queue either
        // way.
        if (hasNotView())
        {
            return;
        }

        // Every currently attached view receives the same flag. A view attaching later gets it
        // from the queue instead.
        for (RememberInterface view : views)
        {
            view.onGuessModeClick(z);
        }

        // afterApply runs only once all views have been called, letting the strategy adjust the
        // queue after the command was shown. AddToEndStrategy leaves the command in place.
        viewCommands.afterApply(onGuessModeClickCommand);
    }

    @Override
    public void onLearnModeClick(boolean z)
    {
        OnLearnModeClickCommand onLearnModeClickCommand = new OnLearnModeClickCommand(z);
        viewCommands.beforeApply(onLearnModeClickCommand);

        if (hasNotView())
        {
            return;
        }

        for (RememberInterface view : views)
        {
            view.onLearnModeClick(z);
        }

        viewCommands.afterApply(onLearnModeClickCommand);
    }

    @Override
    public void onLearnHearingModeClick(boolean z)
    {
        OnLearnHearingModeClickCommand onLearnHearingModeClickCommand = new OnLearnHearingModeClickCommand(z);
        viewCommands.beforeApply(onLearnHearingModeClickCommand);

        if (hasNotView())
        {
            return;
        }

        for (RememberInterface view : views)
        {
            view.onLearnHearingModeClick(z);
        }

        viewCommands.afterApply(onLearnHearingModeClickCommand);
    }

    @Override
    public void onGuessHearingModeClick(boolean z)
    {
        OnGuessHearingModeClickCommand onGuessHearingModeClickCommand = new OnGuessHearingModeClickCommand(z);
        viewCommands.beforeApply(onGuessHearingModeClickCommand);

        if (hasNotView())
        {
            return;
        }

        for (RememberInterface view : views)
        {
            view.onGuessHearingModeClick(z);
        }

        viewCommands.afterApply(onGuessHearingModeClickCommand);
    }

    @Override
    public void configureView(SubscriptionType subscriptionType)
    {
        // The command keeps a reference to the given SubscriptionType, so a replay passes that
        // same object to the view.
        ConfigureViewCommand configureViewCommand = new ConfigureViewCommand(subscriptionType);
        viewCommands.beforeApply(configureViewCommand);

        if (hasNotView())
        {
            return;
        }

        for (RememberInterface view : views)
        {
            view.configureView(subscriptionType);
        }

        viewCommands.afterApply(configureViewCommand);
    }

    @Override
    public void onAutoPlayModeClick(boolean z)
    {
        OnAutoPlayModeClickCommand onAutoPlayModeClickCommand = new OnAutoPlayModeClickCommand(z);
        // Each tap on this mode adds another command. Three calls before a view attaches are
        // replayed as three onAutoPlayModeClick calls, in order.
        viewCommands.beforeApply(onAutoPlayModeClickCommand);

        if (hasNotView())
        {
            return;
        }

        for (RememberInterface view : views)
        {
            view.onAutoPlayModeClick(z);
        }

        viewCommands.afterApply(onAutoPlayModeClickCommand);
    }

    @Override
    public void onWriteModeClick(boolean z)
    {
        OnWriteModeClickCommand onWriteModeClickCommand = new OnWriteModeClickCommand(z);
        viewCommands.beforeApply(onWriteModeClickCommand);

        if (hasNotView())
        {
            return;
        }

        for (RememberInterface view : views)
        {
            view.onWriteModeClick(z);
        }

        viewCommands.afterApply(onWriteModeClickCommand);
    }

    /**
     * Repeats onGuessModeClick with the stored flag. The tag given to super is the method name,
     * which strategies use to tell commands of one kind apart.
     */
    public class OnGuessModeClickCommand extends ViewCommand<RememberInterface> {
        /**
         * Flag given to onGuessModeClick when it was called. It is final, so every replay sends
         * the original value.
         */
        public final boolean showAdds;

        OnGuessModeClickCommand(boolean z)
        {
            super("onGuessModeClick", AddToEndStrategy.class);
            showAdds = z;
        }

        @Override
        public void apply(RememberInterface mvpView)
        {
            mvpView.onGuessModeClick(showAdds);
        }
    }

    /**
     * Repeats configureView with the SubscriptionType captured at call time.
     */
    public class ConfigureViewCommand extends ViewCommand<RememberInterface> {
        public final SubscriptionType subscriptionType;

        ConfigureViewCommand(SubscriptionType subscriptionType)
        {
            super("configureView", AddToEndStrategy.class);
            this.subscriptionType = subscriptionType;
        }

        @Override
        public void apply(RememberInterface mvpView)
        {
            mvpView.configureView(subscriptionType);
        }
    }

    /**
     * Repeats onLearnHearingModeClick with the flag captured at call time.
     */
    public class OnLearnHearingModeClickCommand extends ViewCommand<RememberInterface> {
        public final boolean showAds;

        OnLearnHearingModeClickCommand(boolean z)
        {
            super("onLearnHearingModeClick", AddToEndStrategy.class);
            showAds = z;
        }

        @Override
        public void apply(RememberInterface mvpView)
        {
            mvpView.onLearnHearingModeClick(showAds);
        }
    }

    /**
     * Repeats onAutoPlayModeClick with the flag captured at call time.
     */
    public class OnAutoPlayModeClickCommand extends ViewCommand<RememberInterface> {
        public final boolean showAds;

        OnAutoPlayModeClickCommand(boolean z)
        {
            super("onAutoPlayModeClick", AddToEndStrategy.class);
            showAds = z;
        }

        @Override
        public void apply(RememberInterface mvpView)
        {
            mvpView.onAutoPlayModeClick(showAds);
        }
    }

    /**
     * Repeats onLearnModeClick with the flag captured at call time.
     */
    public class OnLearnModeClickCommand extends ViewCommand<RememberInterface> {
        public final boolean showAdds;

        OnLearnModeClickCommand(boolean z)
        {
            super("onLearnModeClick", AddToEndStrategy.class);
            showAdds = z;
        }

        @Override
        public void apply(RememberInterface mvpView)
        {
            mvpView.onLearnModeClick(showAdds);
        }
    }

    /**
     * Repeats onGuessHearingModeClick with the flag captured at call time.
     */
    public class OnGuessHearingModeClickCommand extends ViewCommand<RememberInterface> {
        public final boolean showAds;

        OnGuessHearingModeClickCommand(boolean z)
        {
            super("onGuessHearingModeClick", AddToEndStrategy.class);
            showAds = z;
        }

        @Override
        public void apply(RememberInterface mvpView)
        {
            mvpView.onGuessHearingModeClick(showAds);
        }
    }

    /**
     * Repeats onWriteModeClick with the flag captured at call time. Like every command here, it
     * stays queued after being shown.
     */
    public class OnWriteModeClickCommand extends ViewCommand<RememberInterface> {
        public final boolean showAds;

        OnWriteModeClickCommand(boolean z)
        {
            super("onWriteModeClick", AddToEndStrategy.class);
            showAds = z;
        }

        @Override
        public void apply(RememberInterface mvpView)
        {
            mvpView.onWriteModeClick(showAds);
        }
    }
}
