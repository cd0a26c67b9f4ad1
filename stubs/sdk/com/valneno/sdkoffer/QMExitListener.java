package com.valneno.sdkoffer;

/**
 * Stand-in: the Qumi ad SDK's exit-ad callback interface; callers only pass it along.
 */
public interface QMExitListener {
}
