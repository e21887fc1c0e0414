/*
 * Marker view contract with no methods, so a presenter can bind to it through Moxy.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;

public interface GuessInterface extends MvpView {

}
