package com.selletec.yellowduck.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file at path; false when there is none or it cannot be deleted.
     */
    public static boolean delFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
