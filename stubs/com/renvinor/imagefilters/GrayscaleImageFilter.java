// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.imagefilters;

/**
 * Turns tiles grey.
 */
public class GrayscaleImageFilter {
}
