/*
 * Writes a byte array to a named file, and unpacks a zip file into a folder, creating folders as
 * needed. IO errors go to the caller.
 */
package com.weltaria.app.common.ziputil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip写入与解压
 */
public class ComZipUtil
{
    public static void writeBytes(byte[] data, String path, String name) throws IOException
    {
        // path must end with a separator because the name is appended directly, as in dir/ plus
        // h5.zip.
        new File(path).mkdirs();
        try (FileOutputStream out = new FileOutputStream(path + name)) {
            out.write(data);
        }
    }

    public static void decompressionZip(String zipFile, String outDir) throws IOException
    {
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                // Directory entries only create folders. File entries also create their parent
                // folder, because a zip may list a file without a separate entry for its folder.
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    int len;
                    // read returns -1 at the end of the current entry, which ends this loop before
                    // the next getNextEntry. An existing file with the same name is overwritten.
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
