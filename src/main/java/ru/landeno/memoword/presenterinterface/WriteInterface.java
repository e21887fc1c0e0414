/*
 * View contract with no methods. AddToEndStrategy is declared as the default for any methods it
 * gains.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndStrategy.class)
public interface WriteInterface extends MvpView {
}
