/*
 * Three plain constants, New, Change and Remove, with no codes or lookup helpers.
 */
package ru.landeno.memoword.model.enums;

public enum PasswordSetMode {
    New, Change, Remove
}
