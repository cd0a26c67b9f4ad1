/*
 * Holds one photo-frame layout: an asset image path, four fractions, and either a fill color or a
 * repeating bitmap shader, whichever constructor set it.
 */
package com.caldaria.image.beauty.frame;

import android.graphics.BitmapShader;
import android.graphics.Color;

public class FrameStyle{
	public String imagePath;
	public float[] insets;
	public int color = Color.TRANSPARENT;
	public BitmapShader shader = null;
	
	public 	FrameStyle(String path,float[] frameInsets,int colorValue){
		this.imagePath = path;
		this.insets = frameInsets;
		this.color = colorValue;
	}
	
	public 	FrameStyle(String path,float[] frameInsets,BitmapShader shader){
		this.imagePath = path;
		this.insets = frameInsets;
		this.shader = shader;
	}
}
