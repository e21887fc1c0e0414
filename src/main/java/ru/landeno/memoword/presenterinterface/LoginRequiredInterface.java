/*
 * Adds no methods to MvpView, so an implementer needs only MvpView's own members.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;

public interface LoginRequiredInterface extends MvpView {
}
