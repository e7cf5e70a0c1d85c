/*
 * Holds one int per data-binding variable name. DataBinderMapperImpl maps ids back to names, and
 * several ids there share one name. The gaps in the numbering match gaps in that name table.
 */
package com.vellalia.app;

/**
 * Variable ids of the data-binding layouts. The bindings number their variables per class, so one
 * name may stand for several ids; each constant holds the lowest id the bindings use for it.
 */
public class BR {
    public static final int _all = 0;
    public static final int handler = 1;
    /**
     * handler, clickHandler, item and viewHolder all share 1. convertBrIdToString(1) returns
     * "handler", so it cannot tell these names apart.
     */
    public static final int clickHandler = 1;
    public static final int item = 1;
    public static final int viewHolder = 1;
    public static final int useRegion = 2;
    public static final int selected = 3;
    public static final int achievement = 4;
    /**
     * No constant is 5, 16, 25, 29 or any other skipped number. The mapper's name table has no
     * entry for 16, 25 or 29, so converting those ids gives null.
     */
    public static final int device = 6;
    public static final int selfie = 7;
    public static final int reward = 8;
    public static final int routine = 9;
    public static final int subtitle = 10;
    public static final int onboardingStep = 11;
    public static final int image = 13;
    public static final int title = 14;
    public static final int stepNumber = 17;
    public static final int flag = 18;
    public static final int viewModel = 20;
    public static final int name = 21;
    public static final int value = 22;
    public static final int goal = 24;
    public static final int values = 26;
    public static final int progress = 27;
    public static final int setting = 28;
    public static final int locale = 30;
    public static final int flagA = 32;
    public static final int loading = 33;
    public static final int footerVisible = 34;
    public static final int skinGoal = 36;
    public static final int product = 37;
    public static final int reminder = 38;
    public static final int step = 40;
    public static final int position = 41;
    public static final int completed = 42;
    public static final int brushHead = 44;
    public static final int flagB = 45;
    public static final int enabled = 47;
    public static final int user = 49;
}
