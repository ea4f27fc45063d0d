/*
 * Reads entries of the OBB expansion file, which is a zip archive. Each entry is read whole into
 * memory, so the archive is closed before the stream is returned. A missing file or entry throws
 * IOException.
 */
package com.ralvazo.lwsy.rel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    private final String zipFileName;

    public ZipResourceFile(String zipFileName) {
        this.zipFileName = zipFileName;
    }

    public InputStream getInputStream(String assetPath) throws IOException {
        try (ZipFile zipFile = new ZipFile(zipFileName)) {
            ZipEntry entry = zipFile.getEntry(assetPath);
            if (entry == null) {
                throw new FileNotFoundException(assetPath + " not in " + zipFileName);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = zipFile.getInputStream(entry)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return new ByteArrayInputStream(out.toByteArray());
        }
    }
}
