/*
 * Dagger Factory for ValidateUtils. get() hands the stored module to static provideInstance, which
 * forwards to proxyProvideValidateUtils. That method calls ValidateModule.provideValidateUtils and
 * throws a NullPointerException if it returns null. No instance is kept here, so a fresh
 * ValidateUtils comes back on every get() unless outside scoping caches it.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.utils.ValidateUtils;

/**
 * Provide ValidateUtils
 */
public final class ValidateModule_ProvideValidateUtilsFactory implements Factory<ValidateUtils> {
    private final ValidateModule module;

    public ValidateModule_ProvideValidateUtilsFactory(ValidateModule module) {
        this.module = module;
    }

    @Override
    public ValidateUtils get() {
        return provideInstance(this.module);
    }

    /**
     * The parameter is the same module that get() passes in; this method adds no logic of its own.
     */
    public static ValidateUtils provideInstance(ValidateModule instance) {
        return proxyProvideValidateUtils(instance);
    }

    public static ValidateModule_ProvideValidateUtilsFactory create(ValidateModule module) {
        return new ValidateModule_ProvideValidateUtilsFactory(module);
    }

    public static ValidateUtils proxyProvideValidateUtils(ValidateModule instance) {
        return Preconditions.checkNotNull(instance.provideValidateUtils(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
