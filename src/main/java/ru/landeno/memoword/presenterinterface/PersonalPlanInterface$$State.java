/*
 * PersonalPlanInterface declares no methods, so this view state defines no commands and queues
 * nothing of its own.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;

public class PersonalPlanInterface$$State extends MvpViewState<PersonalPlanInterface> implements PersonalPlanInterface {
}
