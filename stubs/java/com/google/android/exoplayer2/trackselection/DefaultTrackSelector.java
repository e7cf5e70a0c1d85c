// Stands in for ExoPlayer 2.9's DefaultTrackSelector: keeps the parameters it is given; the stand-in player selects no tracks, so they go nowhere.
package com.google.android.exoplayer2.trackselection;

import java.util.HashSet;
import java.util.Set;

public final class DefaultTrackSelector {

    private Parameters parameters = new Parameters(new HashSet<>());

    public DefaultTrackSelector() {
    }

    /**
     * The adaptive factory is ignored here, unlike ExoPlayer, which uses it to make adaptive track
     * selections.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public ParametersBuilder buildUponParameters() {
        return new ParametersBuilder(parameters.disabledRenderers);
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public static final class Parameters {
        private final Set<Integer> disabledRenderers;

        private Parameters(Set<Integer> disabledRenderers) {
            this.disabledRenderers = disabledRenderers;
        }
    }

    public static final class ParametersBuilder {
        private final Set<Integer> disabledRenderers;

        private ParametersBuilder(Set<Integer> disabledRenderers) {
            this.disabledRenderers = new HashSet<>(disabledRenderers);
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) {
                disabledRenderers.add(rendererIndex);
            } else {
                disabledRenderers.remove(rendererIndex);
            }
            return this;
        }

        public Parameters build() {
            return new Parameters(new HashSet<>(disabledRenderers));
        }
    }
}
