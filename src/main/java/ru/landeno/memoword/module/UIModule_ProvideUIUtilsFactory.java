/*
 * Dagger Factory for UIUtils. Each get() goes through provideInstance to proxyProvideUIUtils,
 * which calls UIModule.provideUIUtils and rejects a null result with a NullPointerException. The
 * module creates a new UIUtils per call, and this factory stores none.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.utils.UIUtils;

public final class UIModule_ProvideUIUtilsFactory implements Factory<UIUtils> {
    private final UIModule module;

    public UIModule_ProvideUIUtilsFactory(UIModule module) {
        this.module = module;
    }

    @Override
    public UIUtils get() {
        return provideInstance(module);
    }

    public static UIUtils provideInstance(UIModule module) {
        return proxyProvideUIUtils(module);
    }

    public static UIModule_ProvideUIUtilsFactory create(UIModule module) {
        return new UIModule_ProvideUIUtilsFactory(module);
    }

    public static UIUtils proxyProvideUIUtils(UIModule instance) {
        return Preconditions.checkNotNull(instance.provideUIUtils(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
