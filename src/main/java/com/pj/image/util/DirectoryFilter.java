/*
 * Accepts only directory-listing names that resolve to existing, non-hidden subdirectories of the
 * listed folder.
 */
package com.pj.image.util;

import java.io.File;
import java.io.FilenameFilter;

public class DirectoryFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		boolean result = false;
		// Any exception during the check rejects the entry.
		try {
			String filePath = dir + "/" + filename;
			File file = new File(filePath);
			result = file != null && file.exists() && file.isDirectory()
					&& !file.isHidden();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

}
