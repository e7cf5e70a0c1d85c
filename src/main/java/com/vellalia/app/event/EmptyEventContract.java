/*
 * Marker interface with no members, so implementers need provide nothing.
 */
package com.vellalia.app.event;

public interface EmptyEventContract {

}
