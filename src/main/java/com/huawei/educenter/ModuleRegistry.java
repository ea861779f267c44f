package com.huawei.educenter;

import android.content.Context;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton, created lazily through a holder class, that keeps a list of Glide component
 * registrars. The list starts empty, and applyModules calls registerComponents on each entry in
 * list order with the same context, Glide and registry.
 */
public class ModuleRegistry {
    private List<GlideComponentsInitializer.ComponentRegistrar> modules;

    private ModuleRegistry() {
        this.modules = new ArrayList();
    }

    public static ModuleRegistry getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final ModuleRegistry instance = new ModuleRegistry();
    }

    public void applyModules(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        for (GlideComponentsInitializer.ComponentRegistrar componentRegistrar : this.modules) {
            componentRegistrar.registerComponents(context, glide, registry);
        }
    }
}
