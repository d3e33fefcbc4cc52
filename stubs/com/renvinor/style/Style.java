// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.style;

/**
 * Base of the styles a StyleSet holds.
 */
public abstract class Style {
}
