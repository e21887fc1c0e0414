/*
 * Dagger Factory for JsonHelper. get() passes through static provideInstance to
 * proxyProvideJsonHelper, which calls JsonModule.provideJsonHelper and throws a
 * NullPointerException if it returns null. Nothing is cached here, and the module builds a new
 * JsonHelper on each call, so a shared instance depends on scoping applied outside this class.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.utils.JsonHelper;

/**
 * Provide JsonHelper
 */
public final class JsonModule_ProvideJsonHelperFactory implements Factory<JsonHelper> {

    private final JsonModule module;

    public JsonModule_ProvideJsonHelperFactory(JsonModule module) {
        this.module = module;
    }

    @Override
    public JsonHelper get() {
        return provideInstance(module);
    }

    public static JsonHelper provideInstance(JsonModule module) {
        return proxyProvideJsonHelper(module);
    }

    public static JsonModule_ProvideJsonHelperFactory create(JsonModule module) {
        return new JsonModule_ProvideJsonHelperFactory(module);
    }

    /**
     * Kept static so callers holding only a JsonModule can reach the null-checked provision
     * without building a factory.
     */
    public static JsonHelper proxyProvideJsonHelper(JsonModule instance) {
        return Preconditions.checkNotNull(instance.provideJsonHelper(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
