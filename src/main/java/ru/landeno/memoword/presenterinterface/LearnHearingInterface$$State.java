package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;

/**
 * Has no commands, so nothing is queued for a view that attaches later.
 */
public class LearnHearingInterface$$State extends MvpViewState<LearnHearingInterface> implements LearnHearingInterface {

}
