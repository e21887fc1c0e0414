/*
 * Dagger factory for CustomBackStack. It holds no state, so one shared instance is handed out by
 * create().
 */
package ru.landeno.memoword.utils;

import dagger.internal.Factory;

public final class CustomBackStack_Factory implements Factory<CustomBackStack> {
    private static final CustomBackStack_Factory INSTANCE = new CustomBackStack_Factory();

    @Override
    public CustomBackStack get() {
        // Builds a new CustomBackStack on each call. Whether it is later shared as a singleton
        // depends on the component that wraps this factory.
        return provideInstance();
    }

    public static CustomBackStack provideInstance() {
        return new CustomBackStack();
    }

    public static CustomBackStack_Factory create() {
        return INSTANCE;
    }

    public static CustomBackStack newCustomBackStack() {
        return new CustomBackStack();
    }
}
