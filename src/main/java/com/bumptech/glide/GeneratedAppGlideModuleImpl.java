/*
 * Forwards each of Glide's configuration hooks to the one VellaliaAppGlideModule built in the
 * constructor, so options, registered components and the manifest-parsing choice all come from
 * that module.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.vellalia.app.glide.GlideRequests;
import com.vellalia.app.glide.VellaliaAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The module Glide looks up by name at start-up: it applies the app's AppGlideModule and has
 * request managers built as GlideRequests, which GlideApp casts to.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final VellaliaAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new VellaliaAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no discovered module is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fills the factory, so every request manager Glide builds
        // through it is a GlideRequests.
        return GlideRequests::new;
    }
}
