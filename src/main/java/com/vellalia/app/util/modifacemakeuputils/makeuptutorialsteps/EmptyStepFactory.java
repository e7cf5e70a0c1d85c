/*
 * Returns a new step with none of its fields set here, so it carries only the kit's defaults.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

public final class EmptyStepFactory implements TutorialStepSource {

    @Override
    public MFEMakeupTutorialStep createStep() {
        return new MFEMakeupTutorialStep();
    }
}
