/*
 * Stand-in: android.media.FaceDetector finds no faces under Robolectric, because its native part is
 * absent. This shadow reports the face count that a test run sets with setFaceCount, and none until
 * then (the count is reset after every test).
 */
package com.caldaria.stubs;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(FaceDetector.class)
public class ShadowFaceDetector {
	private static int faceCount = 0;

	public static void setFaceCount(int count) {
		faceCount = count;
	}

	@Implementation
	protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
		// Unlike Android, this never fills the faces entries.
		return Math.min(faceCount, faces.length);
	}

	@Resetter
	public static void reset() {
		faceCount = 0;
	}
}
