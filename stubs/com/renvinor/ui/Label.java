// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.ui;

/**
 * Base of the labels a map element shows when tapped.
 */
public abstract class Label {
}
