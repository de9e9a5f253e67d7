/*
 * Writes each source file as a flat entry, named by its file name, into a new zip at zipPath,
 * copying through one 8 KB buffer.
 */
package com.daltavia.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    /**
     * 把各文件按文件名打进一个 zip, 已有的 zip 被覆盖
     */
    public static void zipFiles(List<String> srcPaths, String zipPath) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            for (String path : srcPaths) {
                File file = new File(path);
                // Entries use only the base name, so two paths with the same file name make a
                // duplicate entry and ZipOutputStream throws.
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            // The zip stream is closed even when a source file cannot be opened; the IOException
            // still reaches the caller.
            out.close();
        }
    }
}
