/*
 * Path and file helpers: they resolve content Uris to filesystem paths or copy their bytes into
 * files, check image extensions and whether files exist, add or strip a "/mnt" prefix, and list
 * and sort folder entries. The static methods work only on their arguments. The instance methods
 * share only the static externalDir, which is read once at class load. listSubfolders passes its
 * result through sortStrings, and getParentDir falls back to externalDir without its "/mnt"
 * prefix.
 */
package com.pj.image.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.caldaria.image.app.BaseApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtil {

    /**
     * Set when the class initializes, with a trailing slash. addMntPrefix and getParentDir depend
     * on it.
     */
    public static String externalDir = Environment.getExternalStorageDirectory().getPath() + "/";

    /**
     * 从 Uri 中取path
     */
    public static String getPathFromUri(Activity act, Uri uri) {
        String path = null;

        if (uri != null) {
            // Asks the resolver for the MediaStore DATA column, which holds a filesystem path
            // where the provider supplies one.
            String[] projection = {MediaStore.Images.Media.DATA};

            Cursor cursor = act.getContentResolver().query(uri, projection, null,  // selection
                    null,  // selectionArgs
                    null  // sortOrder
            );
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A provider without a _data column or row gives no path; callers then copy the uri.
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }

                cursor.close();
            } else {
                // With no cursor it falls back to the Uri's own path component. A null uri gives
                // null.
                path = uri.getPath();
            }
        }

        return path;
    }


    /**
     * Copies a content Uri to filePath. A read or write error gives false, so a partial copy is
     * not taken for the picture.
     */
    public static boolean copyUriToFile(Context context, Uri uri, String filePath) {
        File imgFile = null;
        try {
            imgFile = new File(filePath);
            InputStream in = context.getContentResolver().openInputStream(uri);

            byte[] b = new byte[8 * 1024];

            // false means the target is truncated, not appended to.
            FileOutputStream os = new FileOutputStream(imgFile, false);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(os);

            BufferedInputStream bInputStream = new BufferedInputStream(in);

            int len = 0;
            // Copies in 8 KB chunks until read returns -1.
            while ((len = bInputStream.read(b, 0, b.length)) != -1) {
                bufferedOutputStream.write(b, 0, len);
            }

            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            bInputStream.close();
            in.close();
            os.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Success is judged by whether the target file exists afterwards.
        if (imgFile != null && imgFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * save Uri resource to filePath
     */
    public static boolean saveUriToFile(Uri uri, String filePath) {

        // Uses the application context from BaseApplication instead of a caller's context.
        final Context ctx = BaseApplication.getInstance();

        FileOutputStream fos = null;
        try {
            // The output file is created or truncated before the Uri is opened, so a failed read
            // can leave an empty file behind.
            fos = new FileOutputStream(filePath);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return false;
        }

        InputStream inputStream = null;
        try {

            inputStream = ctx.getContentResolver().openInputStream(uri);

            byte buf[] = new byte[256];

            int len = inputStream.read(buf);

            // Loops until read returns -1. A zero-length read writes nothing and continues.
            while (len >= 0) {
                fos.write(buf, 0, len);
                len = inputStream.read(buf);
            }
            return true;

        } catch (IOException e) {
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }

            }
            try {
                fos.close();
            } catch (IOException e) {
            }
        }

    }

    /**
     * 判断是否是图片
     */
    public static boolean isImageExtension(String path) {
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the whole path
        // is compared, so "a/b.JPG" passes as "jpg" while "jpg" alone also passes.
        String extension = path.substring(path.lastIndexOf(".") + 1,
                path.length()).toLowerCase();

        if (extension.equals("jpg") || extension.equals("gif") || extension.equals("png")
                || extension.equals("jpeg") || extension.equals("bmp")) {
            return true;
        }
        return false;

    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * 判断是否是图片
     */
    public static boolean isSupportedImage(String path) {
        boolean bSupport = false;
        if (path == null || path.equalsIgnoreCase("")) {
            return false;
        }
        // A path needs a "/" and more than four characters, so a bare "a.png" is rejected.
        if (path.lastIndexOf("/") < 0) {
            return false;
        }

        if (path == "" || path.length() <= 4) {
            return false;
        }

        if (path.length() < 4) {
            return false;
        }
        String extension = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();

        // Unlike isImageExtension, this also accepts "peg" and "wbmp".
        if (extension.equals("bmp") || extension.equals("jpg")
                || extension.equals("jpeg") || extension.equals("peg") || extension.equals("png")
                || extension.equals("gif") || extension.equals("wbmp")) {
            return true;
        }

        return bSupport;
    }

    /**
     * 文件路径转换
     */
    public static String removeMntPrefix(String path) {
        // Strips the first four characters when the path starts with "/mnt", so "/mnt/sdcard/a"
        // becomes "/sdcard/a".
        String newPath = path;
        if (path.startsWith("/mnt")) {
            newPath = path.substring(4);
        }
        return newPath;
    }

    /**
     * 添加前缀
     */
    public static String addMntPrefix(String path) {
        String newPath = path;
        // Adds the prefix only when externalDir itself starts with "/mnt". For example,
        // externalDir "/mnt/sdcard/" turns "/sdcard/a" into "/mnt/sdcard/a".
        if (externalDir.startsWith("/mnt") && !path.startsWith("/mnt")) {
            newPath = "/mnt" + path;
        }
        return newPath;
    }

    /**
     * 文件名排序
     */
    public String[] sortStrings(String[] list) {
        // Sorts case-sensitively first, then bubble-sorts case-insensitively, so the final order
        // ignores case. Bubble sort swaps only when the comparison is greater than 0, so names
        // equal except for case keep their first order: ["b", "A", "a"] ends as ["A", "a", "b"].
        // Any exception, such as a null list, gives null.
        try {
            List<String> strList = new ArrayList<String>();
            for (int i = 0; i < list.length; i++) {
                strList.add(list[i]);
            }
            Collections.sort(strList);

            String[] strArray = strList.toArray(new String[list.length]);
            for (int i = 0; i < strArray.length; i++) {
                for (int j = 0; j < strArray.length - 1; j++) {
                    if (strArray[j].compareToIgnoreCase(strArray[j + 1]) > 0) {
                        String tmp = strArray[j + 1];
                        strArray[j + 1] = strArray[j];
                        strArray[j] = tmp;
                    }
                }
            }

            return strArray;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取父目录
     */
    public String getParentDir(String path) {
        // The default is externalDir without its "/mnt" prefix. An existing path with an existing,
        // non-root parent gives that parent plus "/", so "/sdcard/DCIM/a.jpg" gives
        // "/sdcard/DCIM/".
        String newPath = removeMntPrefix(externalDir);
        if (path == null) {
            return newPath;
        }
        try {
            File f = new File(path);
            if (f != null && f.exists()) {
                newPath = f.getParent() + "/";
                File newF = new File(newPath);
                if (newF != null && newF.exists()) {
                    // A root or empty parent also falls back to the default.
                    if (newF.getPath().equals("")
                            || newF.getPath().equals("/")) {
                        newPath = removeMntPrefix(externalDir);
                    }
                } else {
                    newPath = removeMntPrefix(externalDir);
                }
            } else {
                newPath = removeMntPrefix(externalDir);
            }
        } catch (Exception e) {
            newPath = removeMntPrefix(externalDir);
        }
        return newPath;
    }


    /**
     * Returns the sorted names allowed by DirectoryFilter. Returns null for an empty or missing
     * path, or on any error.
     */
    public String[] listSubfolders(String path) {
        try {
            String[] fileList = null;
            File fileObj = null;
            if (path == null || "".equals(path)) {
                fileObj = null;
            } else {
                fileObj = new File(path);
            }

            if (fileObj != null && fileObj.exists()) {
                // File.list returns null when the path is not a readable directory. sortStrings
                // then fails on the null array and returns null.
                fileList = fileObj.list(new DirectoryFilter());
                fileList = sortStrings(fileList);
            }
            return fileList;
        } catch (Exception e) {

        }

        return null;

    }

    /**
     * Returns the name of the folder that directly holds the file: "/sdcard/DCIM/a.jpg" gives
     * "DCIM". fileName must contain a "/", or substring throws.
     */
    public String getParentFolderName(String fileName) {
        String prefix;
        prefix = fileName.substring(0, fileName.lastIndexOf("/"));
        String parentFolder = prefix.substring(prefix.lastIndexOf("/") + 1, prefix.length());
        return parentFolder;
    }


}
