// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.services.routing;

/**
 * A directions service; the app holds one but never calls it.
 */
public class MapQuestDirections {
}
