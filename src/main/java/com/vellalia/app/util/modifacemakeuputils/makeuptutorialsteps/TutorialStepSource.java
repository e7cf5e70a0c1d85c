package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

/**
 * Common type of the classes that build makeup tutorial steps.
 **/
public interface TutorialStepSource {

    final class SingletonHolder {
        static final SingletonHolder INSTANCE = new SingletonHolder();

        private SingletonHolder() {}
    }

    /**
     * Not a compile-time constant, so reading it initializes the interface and runs initialize().
     */
    public final static boolean initialized = initialize();

    // Reads the holder so that it is initialized together with the interface.
    public static boolean initialize() { SingletonHolder holder = SingletonHolder.INSTANCE; return true; }

    MFEMakeupTutorialStep createStep();

}
