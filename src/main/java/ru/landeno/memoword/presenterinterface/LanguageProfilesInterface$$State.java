package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;

/**
 * Has no commands, so nothing is queued for a view that attaches later.
 */
public class LanguageProfilesInterface$$State extends MvpViewState<LanguageProfilesInterface> implements LanguageProfilesInterface {

}
