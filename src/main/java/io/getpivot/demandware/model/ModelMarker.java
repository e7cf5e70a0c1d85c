/*
 * Empty interface with no methods, usable only as a type marker.
 */
package io.getpivot.demandware.model;

public interface ModelMarker {}
