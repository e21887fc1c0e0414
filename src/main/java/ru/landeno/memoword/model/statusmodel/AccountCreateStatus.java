/*
 * Two-value outcome for creating an account: created or existing.
 */
package ru.landeno.memoword.model.statusmodel;

public enum AccountCreateStatus {
    created,
    existing
}
