/*
 * Declares no methods and carries only the AddToEndStrategy default annotation.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndStrategy.class)
public interface TranslateInterface {
}
