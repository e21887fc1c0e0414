/*
 * Produces the Gson configured in NetModule through get(), provideInstance and proxyProvideGson.
 * Only the last of these touches the module and checks its result for null. The constructor and
 * create() take the same module, so either one gives an equivalent factory.
 */
package ru.landeno.memoword.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps NetModule.provideGson. Each get() builds a new Gson; sharing one comes from the
 * component's scoping.
 */
public final class NetModule_ProvideGsonFactory implements Factory<Gson> {
  private final NetModule module;

  public NetModule_ProvideGsonFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(NetModule module) {
    return proxyProvideGson(module);
  }

  public static NetModule_ProvideGsonFactory create(NetModule module) {
    return new NetModule_ProvideGsonFactory(module);
  }

  /**
   * A null from provideGson ends in NullPointerException instead of becoming a null dependency.
   */
  public static Gson proxyProvideGson(NetModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
