/*
 * Holds no commands, since its view interface declares no methods to record.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;

public class RememberingModesInterface$$State extends MvpViewState<RememberingModesInterface> implements RememberingModesInterface {

}
