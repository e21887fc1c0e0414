/*
 * Replacement for an outside library (Fragmentation, me.yokeyword.fragmentation) that can't be had
 * here. It holds only the members this project uses.
 */
package me.yokeyword.fragmentation;

/**
 * Handle for transactions with extra options. The project only hands it on and calls none of its
 * options, so it carries none.
 */
public final class ExtraTransaction {

    ExtraTransaction() {
    }
}
