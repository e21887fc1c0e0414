/*
 * View state for GuessHearingInterface; with no view methods, it has no commands to queue.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;

public class GuessHearingInterface$$State extends MvpViewState<GuessHearingInterface>
        implements GuessHearingInterface {


}
