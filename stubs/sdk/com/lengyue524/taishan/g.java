package com.lengyue524.taishan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for an image-compression library that no registry serves: writes compressed bytes to
 * a file.
 */
public class g {

    public static File a(String path, byte[] bytes) {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }
}
