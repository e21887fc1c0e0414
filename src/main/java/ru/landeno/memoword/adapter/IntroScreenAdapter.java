package ru.landeno.memoword.adapter;

import javax.inject.Inject;

import ru.landeno.memoword.utils.Logger;

/**
 * Adapter of the intro screen. Only its injected logger is used: AppComponent.inject(IntroScreenAdapter)
 * fills it through IntroScreenAdapter_MembersInjector.
 */
public class IntroScreenAdapter {

    @Inject
    Logger logger;
}
