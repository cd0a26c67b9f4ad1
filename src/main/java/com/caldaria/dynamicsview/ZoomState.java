package com.caldaria.dynamicsview;

import java.util.Observable;

/**
 * Pan (centre of the view as a fraction of the picture) and zoom (1 = fitted); observers redraw
 * on notifyObservers.
 */
public class ZoomState extends Observable 
{
	private float panX = 0.5f;
	private float panY = 0.5f;
	private float zoom = 1.0f;

	public float getPanX() 
	{
		return panX;
	}
	public float getPanY() 
	{
		return panY;
	}
	public float getZoom() 
	{
		return zoom;
	}
	public void setPanX(float panX) 
	{
		this.panX = panX;
		// Without setChanged, notifyObservers reaches no observer.
		setChanged();
	}
	public void setPanY(float panY) 
	{
		this.panY = panY;
		setChanged();
	}
	public void setZoom(float zoom) 
	{
		this.zoom = zoom;
		setChanged();
	}
	/**
	 * Share of the view width the picture fills; aspectQuotient is picture aspect / view aspect.
	 */
	public float getZoomX(float aspectQuotient) 
	{
		// A picture wider than the view fills the width first. With quotient 2 and zoom 1, zoomX
		// is 1 and zoomY is 0.5.
		return Math.min(zoom, zoom * aspectQuotient);
	}
	public float getZoomY(float aspectQuotient) 
	{
		return Math.min(zoom, zoom / aspectQuotient);
	}
}
