/*
 * Extracts every file entry of a zip archive into a target directory. unzip walks the entries and
 * rejects any whose name has a ".." path segment, using hasParentSegment. It maps each remaining
 * entry to a file through makeEntryFile, which creates the parent directories first. The bytes are
 * then copied through a 1024-byte buffer.
 */
package com.evdalix.cordova.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    /**
     * Only "/" separates segments here. Example: target "/t" and name "a/b/c.txt" create /t/a/b if
     * it is missing and return /t/a/b/c.txt. A name without "/" yields a file directly under the
     * target directory, which is created if absent.
     */
    private static File makeEntryFile(String pathname, String name){
        String[] names = name.split("/");
        File file = new File(pathname);
        if (names.length > 1) {
            for (int i = 0; i < names.length - 1; i++) {
                file = new File(file, names[i]);
            }
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, names[names.length - 1]);
    }

    private static boolean hasParentSegment(String name) {
        // Splits on both "/" and "\", and only a whole ".." segment counts. So "x/../y" is
        // rejected and "x..y" is not.
        for (String segment : name.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    public static void unzip(String zipFile, String targetDir) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        Enumeration<? extends ZipEntry> entries = zip.entries();
        InputStream is = null;
        OutputStream os = null;
        ZipEntry entry = null;
        byte[] buffer = new byte[1024];
        while (entries.hasMoreElements()) {
            entry = entries.nextElement();
            // Directory entries are skipped because makeEntryFile creates each file's parent
            // directories anyway.
            if (entry.isDirectory()) {
                continue;
            }
            if (hasParentSegment(entry.getName())) {
                // Files extracted before the rejected entry stay on disk.
                zip.close();
                throw new IOException("Entry is outside of the target dir: " + entry.getName());
            }
            os = new BufferedOutputStream(new FileOutputStream(makeEntryFile(targetDir, entry.getName())));
            is = new BufferedInputStream(zip.getInputStream(entry));
            int len = 0;
            while((len = is.read(buffer, 0, 1024)) != -1) {
                os.write(buffer, 0, len);
            }
            is.close();
            os.close();
        }
        zip.close();
    }
}
