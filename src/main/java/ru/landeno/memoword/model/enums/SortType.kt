/*
 * Enumerates nine sort orders: by order ascending or descending, four alphabetical text variants
 * and three status-based orders.
 */
package ru.landeno.memoword.model.enums

enum class SortType {
    BY_ORDER_ASCENDING,
    BY_ORDER_DESCENDING,
    ALPHABETICALLY_TEXT_TO_A_Z,
    ALPHABETICALLY_TEXT_TO_Z_A,
    ALPHABETICALLY_TEXT_FROM_A_Z,
    ALPHABETICALLY_TEXT_FROM_Z_A,
    BY_STATUS_IKNOW,
    BY_STATUS_DIFFICULT,
    BY_STATUS_REPEAT }
