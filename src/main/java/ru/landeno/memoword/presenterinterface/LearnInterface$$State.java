package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;

/**
 * Has no commands, so nothing is queued for a view that attaches later.
 */
public class LearnInterface$$State extends MvpViewState<LearnInterface> implements LearnInterface {

}
