/*
 * View state for WriteInterface, which has no view methods, so it queues nothing.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;

public class WriteInterface$$State extends MvpViewState<WriteInterface> implements WriteInterface {
}
