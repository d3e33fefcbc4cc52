// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.renderprojections;

/**
 * The projection a vector layer renders in; nothing is rendered, so it holds nothing.
 */
public class RenderProjection {
}
