/*
 * Holds five lookup tables that turn a DashboardOnboardingStep into a case number from 1 to 5,
 * indexed by the constant's ordinal, so a switch can branch on a plain int instead of the enum.
 * All five tables are built once in the static block and hold identical contents; a reader indexes
 * one with step.ordinal(). Because each array is sized from values().length, a step not listed
 * here keeps the default 0 rather than causing an index error.
 */
package com.vellalia.app.viewholder;

import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep;

public final class DashboardOnboardingStepSwitchMap {

    /**
     * Sized from the enum's current constant count, so its length follows DashboardOnboardingStep;
     * for example, reading index GUIDED_TUTORIAL.ordinal() yields 2 whatever that ordinal is.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[DashboardOnboardingStep.values().length];

    /**
     * Left as a blank final, like the later tables; the static block must assign it exactly once
     * before any read.
     */
    public static final int[] $EnumSwitchMapping$1;

    public static final int[] $EnumSwitchMapping$2;

    public static final int[] $EnumSwitchMapping$3;

    public static final int[] $EnumSwitchMapping$4;

    static {
        // Case numbers start at 1, leaving the array default 0 for any step not assigned here.
        $EnumSwitchMapping$0[DashboardOnboardingStep.SKIN_QUIZ.ordinal()] = 1;
        $EnumSwitchMapping$0[DashboardOnboardingStep.GUIDED_TUTORIAL.ordinal()] = 2;
        $EnumSwitchMapping$0[DashboardOnboardingStep.QUICK_START_GUIDE_FEATURES.ordinal()] = 3;
        $EnumSwitchMapping$0[DashboardOnboardingStep.QUICK_START_GUIDE_DEVICE_CARE.ordinal()] = 4;
        $EnumSwitchMapping$0[DashboardOnboardingStep.EXPLORE_MORE_ROUTINES.ordinal()] = 5;
        $EnumSwitchMapping$1 = new int[DashboardOnboardingStep.values().length];
        $EnumSwitchMapping$1[DashboardOnboardingStep.SKIN_QUIZ.ordinal()] = 1;
        $EnumSwitchMapping$1[DashboardOnboardingStep.GUIDED_TUTORIAL.ordinal()] = 2;
        $EnumSwitchMapping$1[DashboardOnboardingStep.QUICK_START_GUIDE_FEATURES.ordinal()] = 3;
        $EnumSwitchMapping$1[DashboardOnboardingStep.QUICK_START_GUIDE_DEVICE_CARE.ordinal()] = 4;
        $EnumSwitchMapping$1[DashboardOnboardingStep.EXPLORE_MORE_ROUTINES.ordinal()] = 5;
        $EnumSwitchMapping$2 = new int[DashboardOnboardingStep.values().length];
        $EnumSwitchMapping$2[DashboardOnboardingStep.SKIN_QUIZ.ordinal()] = 1;
        $EnumSwitchMapping$2[DashboardOnboardingStep.GUIDED_TUTORIAL.ordinal()] = 2;
        $EnumSwitchMapping$2[DashboardOnboardingStep.QUICK_START_GUIDE_FEATURES.ordinal()] = 3;
        $EnumSwitchMapping$2[DashboardOnboardingStep.QUICK_START_GUIDE_DEVICE_CARE.ordinal()] = 4;
        $EnumSwitchMapping$2[DashboardOnboardingStep.EXPLORE_MORE_ROUTINES.ordinal()] = 5;
        $EnumSwitchMapping$3 = new int[DashboardOnboardingStep.values().length];
        $EnumSwitchMapping$3[DashboardOnboardingStep.SKIN_QUIZ.ordinal()] = 1;
        $EnumSwitchMapping$3[DashboardOnboardingStep.GUIDED_TUTORIAL.ordinal()] = 2;
        $EnumSwitchMapping$3[DashboardOnboardingStep.QUICK_START_GUIDE_FEATURES.ordinal()] = 3;
        $EnumSwitchMapping$3[DashboardOnboardingStep.QUICK_START_GUIDE_DEVICE_CARE.ordinal()] = 4;
        $EnumSwitchMapping$3[DashboardOnboardingStep.EXPLORE_MORE_ROUTINES.ordinal()] = 5;
        $EnumSwitchMapping$4 = new int[DashboardOnboardingStep.values().length];
        $EnumSwitchMapping$4[DashboardOnboardingStep.SKIN_QUIZ.ordinal()] = 1;
        $EnumSwitchMapping$4[DashboardOnboardingStep.GUIDED_TUTORIAL.ordinal()] = 2;
        $EnumSwitchMapping$4[DashboardOnboardingStep.QUICK_START_GUIDE_FEATURES.ordinal()] = 3;
        $EnumSwitchMapping$4[DashboardOnboardingStep.QUICK_START_GUIDE_DEVICE_CARE.ordinal()] = 4;
        $EnumSwitchMapping$4[DashboardOnboardingStep.EXPLORE_MORE_ROUTINES.ordinal()] = 5;
    }
}
