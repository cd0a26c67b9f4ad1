package com.caldaria.dynamicsview;

/**
 * Applies pans and zooms to the shared zoom state, keeping the picture on the view.
 */
public class DynamicsViewMoveState 
{
	private static final float MAX_ZOOM = 16.0f;
	private final ZoomState zoomState = new ZoomState();
	private ImageZoomView.AspectQuotient aspectQuotient;

	public ZoomState getZoomState() 
	{
		return zoomState;
	}
	public void setAspectQuotient(ImageZoomView.AspectQuotient aspectQuotient) 
	{
		this.aspectQuotient = aspectQuotient;
	}
	/**
	 * dx and dy are the finger's move as fractions of the view size.
	 */
	public void pan(float dx, float dy) 
	{
		float quotient = aspectQuotient.get();
		// Dividing by the zoom turns a move across the view into a move across the picture. At
		// zoom 2, a drag of half the view shifts the pan by a quarter. Clamping to 0..1 keeps the
		// view centre on the picture.
		zoomState.setPanX(clamp(zoomState.getPanX() - dx / zoomState.getZoomX(quotient), 0f, 1f));
		zoomState.setPanY(clamp(zoomState.getPanY() - dy / zoomState.getZoomY(quotient), 0f, 1f));
		zoomState.notifyObservers();
	}
	/**
	 * Zooms by factor, keeping the picture point under (x, y) (fractions of the view) in place.
	 */
	public void zoom(float factor, float x, float y) 
	{
		float quotient = aspectQuotient.get();
		float oldZoomX = zoomState.getZoomX(quotient);
		float oldZoomY = zoomState.getZoomY(quotient);
		// At the 1..16 bounds newZoom equals oldZoom, so the pan shift below is 0.
		zoomState.setZoom(clamp(zoomState.getZoom() * factor, 1f, MAX_ZOOM));
		float newZoomX = zoomState.getZoomX(quotient);
		float newZoomY = zoomState.getZoomY(quotient);
		// Keeps the point under (x, y) in place. With x 1 and zoom going from 1 to 2, pan moves
		// from 0.5 to 0.75: the right edge is 0.5 + 0.5/1 = 1 before and 0.75 + 0.5/2 = 1 after.
		zoomState.setPanX(clamp(zoomState.getPanX() + (x - 0.5f) * (1f / oldZoomX - 1f / newZoomX), 0f, 1f));
		zoomState.setPanY(clamp(zoomState.getPanY() + (y - 0.5f) * (1f / oldZoomY - 1f / newZoomY), 0f, 1f));
		zoomState.notifyObservers();
	}
	private static float clamp(float value, float min, float max) 
	{
		return Math.max(min, Math.min(max, value));
	}
}
