// Stands in for ExoPlayer 2.9's DefaultTrackSelector: the stand-in player selects no tracks, so parameters built here go nowhere.
package com.google.android.exoplayer2.trackselection;

import java.util.HashSet;
import java.util.Set;

public final class DefaultTrackSelector {

    public DefaultTrackSelector() {
    }

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public ParametersBuilder buildUponParameters() {
        return new ParametersBuilder();
    }

    public static final class ParametersBuilder {
        private final Set<Integer> disabledRenderers = new HashSet<>();

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) {
                disabledRenderers.add(rendererIndex);
            } else {
                disabledRenderers.remove(rendererIndex);
            }
            return this;
        }
    }
}
