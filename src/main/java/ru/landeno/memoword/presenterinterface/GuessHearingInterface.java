/*
 * Moxy view interface with no methods of its own beyond MvpView.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;

public interface GuessHearingInterface extends MvpView {
}
