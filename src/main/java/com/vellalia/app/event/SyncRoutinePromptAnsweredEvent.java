/*
 * Holds no fields, so its type alone carries the signal and any instance serves.
 */
package com.vellalia.app.event;

public final class SyncRoutinePromptAnsweredEvent {

}
