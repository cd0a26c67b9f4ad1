/*
 * Builds the photo-frame table once, when the class is first used, pairing each frame asset with
 * four fractions and a fill: the first six take the resolved edge color, the rest a shader that
 * tiles one drawable. Both lookups go through BaseApplication's instance, so it must exist before
 * any code reads FRAME_STYLES.
 */
package com.caldaria.image.beauty.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;

import com.caldaria.image.R;
import com.caldaria.image.app.BaseApplication;

public class FrameStyles {
		/**
		 * Indexed by thumbnail position in FrameFragment, so entry i must match the i-th thumbnail
		 * of the photo style.
		 */
		public static FrameStyle[] FRAME_STYLES = new FrameStyle[17];
		static {
			FRAME_STYLES[0]= new FrameStyle("border/photoframe/1.png", new float[]{ 0.05f, 0.1f, 0.9f, 1f},resolveColor(R.color.frame_edge));
			FRAME_STYLES[1]= new FrameStyle("border/photoframe/2.png", new float[]{ 0f, 0f, 0.8f, 0.85f},resolveColor(R.color.frame_edge));
			FRAME_STYLES[2]= new FrameStyle("border/photoframe/3.png", new float[]{ 0.05f, 0.1f, 0.45f, 0.95f},resolveColor(R.color.frame_edge));
			FRAME_STYLES[3]= new FrameStyle("border/photoframe/4.png", new float[]{ 0f, 0.1f, 1f, 0.95f},resolveColor(R.color.frame_edge));
			FRAME_STYLES[4]= new FrameStyle("border/photoframe/5.png", new float[]{ 0f, 0.1f, 1f, 1f},resolveColor(R.color.frame_edge));
			FRAME_STYLES[5]= new FrameStyle("border/photoframe/6.png", new float[]{ 0.22f, 0.27f, 0.9f, 1f},resolveColor(R.color.frame_edge));
			FRAME_STYLES[6]= new FrameStyle("border/photoframe/7.png", new float[]{ 0f, 0.15f, 1f, 1f},loadShader(R.drawable.pic_border));
			FRAME_STYLES[7]= new FrameStyle("border/photoframe/8.png", new float[]{ 0f, 0f, 1f, 0.9f},loadShader(R.drawable.pic_border));
			FRAME_STYLES[8]= new FrameStyle("border/photoframe/9.png", new float[]{ 0.05f, 0f, 1f, 0.9f},loadShader(R.drawable.pic_border));
			FRAME_STYLES[9]= new FrameStyle("border/photoframe/10.png", new float[]{ 0.05f, 0.05f, 1f, 1f},loadShader(R.drawable.pic_border));
			FRAME_STYLES[10]= new FrameStyle("border/photoframe/11.png", new float[]{ 0.05f, 0.05f, 1f, 1f},loadShader(R.drawable.pic_border));
			FRAME_STYLES[11]= new FrameStyle("border/photoframe/12.png", new float[]{ 0.05f, 0.05f, 1f, 1f},loadShader(R.drawable.pic_border));
			FRAME_STYLES[12]= new FrameStyle("border/photoframe/13.png", new float[]{ 0.05f, 0.05f, 1f, 1f},loadShader(R.drawable.pic_border));
			FRAME_STYLES[13]= new FrameStyle("border/photoframe/14.png", new float[]{ 0.05f, 0.05f, 1f, 1f},loadShader(R.drawable.pic_border));
			FRAME_STYLES[14]= new FrameStyle("border/photoframe/15.png", new float[]{ 0.0f, 0f, 1f, 1f},loadShader(R.drawable.pic_border));
		}
		private static int resolveColor(int colorResId){
			// Returns the color resource as a packed ARGB int.
			return BaseApplication.getInstance().getResources().getColor(colorResId);
		}
		private static BitmapShader loadShader(int shaderRes){
			BitmapShader shader = null;

			Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
					shaderRes);
			// A drawable that fails to decode yields a null shader, which the shader constructor
			// stores as it is.
			if (bitmap != null) {
				// REPEAT on both axes tiles the drawable across whatever area it fills instead of
				// stretching it.
				shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
			return shader;
		}
	}
