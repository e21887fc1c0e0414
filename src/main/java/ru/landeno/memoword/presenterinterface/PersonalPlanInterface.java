/*
 * Marks a view as an MvpView without declaring any calls of its own.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;

public interface PersonalPlanInterface extends MvpView {
}
