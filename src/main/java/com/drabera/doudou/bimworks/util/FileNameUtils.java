package com.drabera.doudou.bimworks.util;

import java.io.File;

/**
 * Both '/' and '\\' are accepted as separators on any system, so results do not depend on the
 * platform.
 */
public class FileNameUtils {

    /** The extension separator character. */
    public static final String EXTENSION_SEPARATOR = new Character('.').toString();
    /** The system separator character. */
    private static final char systemSeparator = File.separatorChar;
    /** The separator character that is the opposite of the system separator. */
    private static final char normalizedSeparator =
            isSystemWindows() ? '/' : '\\';

    static boolean isSystemWindows() {
        return systemSeparator == '\\';
    }

    /**
     * Returns the index of the last directory separator character.
     * This method will handle a file in either Unix or Windows format.
     * The position of the last forward or backslash is returned.
     * <pre>
     * a/b/c.txt --> 3
     * a.txt --> -1
     * a/b/c --> 3
     * a --> -1
     * </pre>
     * @param filename  the filename to find the last path separator in, null returns -1
     * @return the index of the last separator character, or -1 if there
     * is no such character
     */
    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        }
        int lastUnixPos = filename.lastIndexOf('/');
        int lastWindowsPos = filename.lastIndexOf('\\');
        // Either separator character counts. With neither present, both lookups give -1, and so
        // does the result.
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    /**
     * Returns the index of the last extension separator character, which is a dot.
     * This method also checks that there is no directory separator after the last dot.
     * To do this it uses {@link #indexOfLastSeparator(String)} which will
     * handle a file in either Unix or Windows format.
     * <p/>
     * The output will be the same irrespective of the machine that the code is running on.
     * <pre>
     * a/b/c.txt --> 5
     * a.txt --> 1
     * a/b/c --> -1
     * a.b/c --> -1
     * </pre>
     * @param filename  the filename to find the last path separator in, null returns -1
     * @return the index of the last separator character, or -1 if there
     * is no such character
     */
    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR);
        int lastSeparator = indexOfLastSeparator(filename);
        // A dot before the last separator belongs to a directory name. In "a.b/c" the dot is at 1
        // and the separator at 3, so the result is -1.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    /**
     * Gets the name minus the path from a full filename.
     * <pre>
     * a/b/c.txt --> c.txt
     * a.txt --> a.txt
     * a/b/c --> c
     * a/b/c/ --> ""
     * </pre>
     * @param filename  the filename to query, null returns null
     * @return the name of the file without the path, or an empty string if none exists
     */
    public static String getName(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfLastSeparator(filename);
        // With no separator, index + 1 is 0 and the whole string is returned.
        return filename.substring(index + 1);
    }

    /**
     * Gets the base name, minus the full path and extension, from a full filename.
     * <pre>
     * a/b/c.txt --> c
     * a.txt --> a
     * a/b/c --> c
     * a/b/c/ --> ""
     * </pre>
     * @param filename  the filename to query, null returns null
     * @return the name of the file without the path, or an empty string if none exists
     */
    public static String getBaseName(String filename) {
        // Null stays null, because getName and removeExtension both return null for null.
        return removeExtension(getName(filename));
    }

    /**
     * Removes the extension from a filename.
     * <pre>
     * a/b/c.txt --> a/b/c
     * a.txt --> a
     * a/b/c --> a/b/c
     * </pre>
     * @param filename  the filename to query, null returns null
     * @return the filename minus the extension
     */
    public static String removeExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        // A leading dot counts as the extension separator, so ".bashrc" becomes "".
        if (index == -1) {
            return filename;
        } else {
            return filename.substring(0, index);
        }
    }

    /**
     * Gets the extension of a filename.
     * <p/>
     * This method returns the textual part of the filename after the last dot.
     * There must be no directory separator after the dot.
     * <pre>
     * foo.txt --> "txt"
     * a/b/c.jpg --> "jpg"
     * a/b.txt/c --> ""
     * a/b/c --> ""
     * </pre>
     * <p/>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename the filename to retrieve the extension of.
     * @return the extension of the file or an empty string if none exists or {@code null}
     * if the filename is {@code null}.
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        if (index == -1) {
            return "";
        } else {
            // A trailing dot gives an empty extension: "a/b/c." gives "", and ".bashrc" gives
            // "bashrc".
            return filename.substring(index + 1);
        }
    }
}
