package com.caldaria.image.pip;

/**
 * One layout entry: title, path and its layout values, all stored as given.
 */
public class PipItem {
	public String title, path;
	public float[] values;
	
	public PipItem(String title, String path, float[] values){
		this.title = title;
		this.path = path;
		this.values = values;
	}
}
