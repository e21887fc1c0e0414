/*
 * Marker view type that declares no calls of its own beyond MvpView.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;

public interface SimpleInterface extends MvpView
{
}
