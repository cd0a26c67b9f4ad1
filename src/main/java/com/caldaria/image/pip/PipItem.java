package com.caldaria.image.pip;

/**
 * One layout entry: frame asset path, mask asset path and the photo slot values, all stored as
 * given.
 */
public class PipItem {
	public String framePath, maskPath;
	public float[] values;
	
	public PipItem(String framePath, String maskPath, float[] values){
		this.framePath = framePath;
		this.maskPath = maskPath;
		this.values = values;
	}
}
