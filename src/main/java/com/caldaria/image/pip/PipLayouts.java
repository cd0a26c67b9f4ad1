package com.caldaria.image.pip;

/**
 * The picture-in-picture layouts, in the order of R.array.dest_item_images: frame asset, mask
 * asset and the photo slot as left, top, right, bottom fractions of the frame.
 */
public class PipLayouts {
	/**
	 * Each index must match the same position in R.array.dest_item_images. For example, slot
	 * 0.125..0.875 on a 600 px frame spans 75..525.
	 */
	public static PipItem[] items = {
		new PipItem("pip/frame_0.png", "pip/mask_0.png", new float[]{0.125f, 0.125f, 0.875f, 0.875f}),
		new PipItem("pip/frame_1.png", "pip/mask_1.png", new float[]{0.125f, 0.125f, 0.875f, 0.875f}),
		new PipItem("pip/frame_2.png", "pip/mask_2.png", new float[]{0.125f, 0.125f, 0.875f, 0.875f}),
		new PipItem("pip/frame_3.png", "pip/mask_3.png", new float[]{0.125f, 0.125f, 0.875f, 0.875f}),
	};
}
