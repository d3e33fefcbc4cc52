// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.services.routing;

/**
 * A route a directions service found.
 */
public class Route {
}
