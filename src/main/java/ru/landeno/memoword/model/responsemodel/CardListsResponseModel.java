/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package ru.landeno.memoword.model.responsemodel;

public class CardListsResponseModel {
}
