/*
 * Maps each ReminderItemBackgroundStyle to a case number from 1 to 4 by ordinal, in two identical
 * tables filled once in the static block; for example, index ONLY.ordinal() reads 4, and any style
 * not assigned keeps 0.
 */
package com.vellalia.app.viewholder;

import com.vellalia.app.viewholder.ReminderViewHolder.ReminderItemBackgroundStyle;

public final class ReminderItemBackgroundStyleSwitchMap {

    public static final int[] $EnumSwitchMapping$0 = new int[ReminderItemBackgroundStyle.values().length];

    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[ReminderItemBackgroundStyle.TOP.ordinal()] = 1;
        $EnumSwitchMapping$0[ReminderItemBackgroundStyle.MIDDLE.ordinal()] = 2;
        $EnumSwitchMapping$0[ReminderItemBackgroundStyle.BOTTOM.ordinal()] = 3;
        $EnumSwitchMapping$0[ReminderItemBackgroundStyle.ONLY.ordinal()] = 4;
        // Built after the first table with the same values; as a blank final it needs this single
        // assignment in the static block.
        $EnumSwitchMapping$1 = new int[ReminderItemBackgroundStyle.values().length];
        $EnumSwitchMapping$1[ReminderItemBackgroundStyle.TOP.ordinal()] = 1;
        $EnumSwitchMapping$1[ReminderItemBackgroundStyle.MIDDLE.ordinal()] = 2;
        $EnumSwitchMapping$1[ReminderItemBackgroundStyle.BOTTOM.ordinal()] = 3;
        $EnumSwitchMapping$1[ReminderItemBackgroundStyle.ONLY.ordinal()] = 4;
    }
}
