/*
 * Base for map vector elements that can be attached to at most one layer and at most one data
 * source. Changes to visibility or label are forwarded to both through notifyElementChanged.
 * Projections come from the layer first, then from the data source. Subclasses compute an
 * InternalState once the layer has a render projection. setActiveStyle then picks the style for a
 * zoom level, and replacing the state keeps the previous zoom and active style.
 */
package com.renvinor.geometry;

import com.renvinor.components.Envelope;
import com.renvinor.components.Point3D;
import com.renvinor.projections.Projection;
import com.renvinor.renderprojections.RenderProjection;
import com.renvinor.style.Style;
import com.renvinor.style.StyleSet;
import com.renvinor.ui.Label;
import com.renvinor.vectordatasources.VectorDataSource;
import com.renvinor.vectorlayers.VectorLayer;

public abstract class VectorElement {
  /**
   * Per-element render data: the zoom last set and the style chosen for it, which is null when the
   * element is hidden or detached from its layer.
   */
  static public class InternalState {
    public Style activeStyle;
    public int zoom;
  }
  
	protected long id;
	protected boolean visible;
	protected VectorLayer<?> layer;
	protected VectorDataSource<?> dataSource;
	protected Label label;
  protected StyleSet<?> styleSet;
	public Object userData;
	/**
	 * Declared volatile so that a state stored by setInternalState is seen by readers on other
	 * threads without locking.
	 */
	protected volatile InternalState internalState;

	public VectorElement(Label label, StyleSet<?> styles, Object userData) {
		visible = true;
		// The id stays -1 until setId is called.
		id = -1;
		layer = null;
		dataSource = null;
		this.label = label;
		this.styleSet = styles;
		this.userData = userData;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public VectorLayer<?> getLayer() {
		return layer;
	}

	public VectorDataSource<?> getDataSource() {
		return dataSource;
	}

	public Label getLabel() {
		return label;
	}

	public void setLabel(Label label) {
		// The comparison is by reference, so setting the same label object again sends no change
		// notice.
		if (label != this.label) {
			this.label = label;
			notifyElementChanged();
		}
	}

	public StyleSet<?> getStyleSet() {
		return styleSet;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		if (visible != this.visible) {
			this.visible = visible;
			notifyElementChanged();
		}
	}

	public void attachToLayer(VectorLayer<?> layer) {
		// Attaching to the same layer again does nothing; attaching to another layer while still
		// attached throws, so detachFromLayer must come first.
		if (layer != this.layer) {
			if (this.layer != null) {
				throw new UnsupportedOperationException("Element already attached to layer");
			}
			this.layer = layer;

			// Calculate internal state, if possible
			if (layer.getRenderProjection() != null) {
				calculateInternalState();
			}
		}
	}

	public void detachFromLayer() {
    // Only the active style is cleared; the computed state and its zoom remain.
    if (internalState != null) {
      internalState.activeStyle = null;
    }
		layer = null;
	}

	public void attachToDataSource(VectorDataSource<?> dataSource) {
		if (dataSource != this.dataSource) {
			if (this.dataSource != null) {
				throw new UnsupportedOperationException("Element already attached to data source");
			}
			this.dataSource = dataSource;
		}
	}

	public void detachFromDataSource() {
		dataSource = null;
	}

	protected void notifyElementChanged() {
		// The field is copied to a local so the null check and the call use the same reference
		// even if the field is cleared in between.
		VectorLayer<?> layer = this.layer;
		if (layer != null) {
			layer.onElementChanged(this);
		}
		VectorDataSource<?> dataSource = this.dataSource;
		if (dataSource != null) {
			dataSource.onElementChanged(this);
		}
	}

	protected Projection getProjection() {
		VectorLayer<?> layer = this.layer;
		VectorDataSource<?> dataSource = this.dataSource;
		Projection projection = null;
		// When both are attached, the layer's projection wins; when neither is, null is returned.
		if (layer != null) {
			projection = layer.getProjection();
		} else if (dataSource != null) {
			projection = dataSource.getProjection();
		}
		return projection;
	}

	protected RenderProjection getRenderProjection() {
	  VectorLayer<?> layer = this.layer;
	  RenderProjection renderProjection = null;
	  if (layer != null) {
	    renderProjection = layer.getRenderProjection();
	  }

	  return renderProjection;
	}

	/**
	 * Does nothing until a state exists. Example: a visible element at zoom 12 stores 12 and
	 * styleSet.getZoomStyle(12); a hidden element stores a null style.
	 */
	public synchronized void setActiveStyle(int zoom) {
	  if (internalState != null) {
      internalState.zoom = zoom;
      internalState.activeStyle = visible ? styleSet.getZoomStyle(zoom) : null;
	  }
	}
	
	public InternalState getInternalState() {
	  return internalState;
	}
	
	protected void setInternalState(InternalState internalState) {
    // The passed state is changed in place, so the values carried over overwrite whatever zoom and
    // style it already held.
    if(this.internalState != null) {
      // Carry zoom and active style over to the new state
      internalState.zoom = this.internalState.zoom;
      internalState.activeStyle = this.internalState.activeStyle;
    }
	  this.internalState = internalState;
	}
	
	/**
	 * Calculates the internal state of the element.
	 */
	public abstract void calculateInternalState();

	/**
	 * Calculates the internal click position for the given position.
	 * 
	 * @param clickPos - click position
	 */
	public abstract Point3D calculateInternalClickPos(Point3D clickPos);
  
	
  /**
   * Returns the internal envelope of the element.
   */
  public abstract Envelope getInternalEnvelope();
}
