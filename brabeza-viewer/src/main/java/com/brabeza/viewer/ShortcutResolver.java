/*
 * Parses a .lnk file read whole into a little-endian buffer: checks the header size, reads the
 * flags and target attributes, skips the optional ID list, then joins the LinkInfo base path and
 * suffix. Read errors and bad offsets are logged and leave valid false.
 */
package com.brabeza.viewer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads the target of a Windows shortcut (.lnk, the Shell Link binary format): the local base path and
 * common path suffix of its LinkInfo block, and whether the target is a folder.
 */
public class ShortcutResolver {
    private static final int HEADER_SIZE = 0x4C;
    private static final int HAS_ID_LIST = 0x01;
    private static final int HAS_LINK_INFO = 0x02;
    private static final int DIRECTORY = 0x10;

    private boolean valid = false;
    private boolean directory = false;
    private String targetPath = null;

    public void load(String fileName) {
        valid = false;
        try {
            ByteBuffer link = ByteBuffer.wrap(Files.readAllBytes(Paths.get(fileName))).order(ByteOrder.LITTLE_ENDIAN);
            if (link.getInt(0) != HEADER_SIZE) {
                return;
            }
            int flags = link.getInt(0x14);
            // Bit 0x10 of the attributes at offset 0x18 marks a directory; it is read even when no
            // LinkInfo follows.
            directory = (link.getInt(0x18) & DIRECTORY) != 0;
            int info = HEADER_SIZE;
            if ((flags & HAS_ID_LIST) != 0) {
                // The ID list starts with its 16-bit size, which excludes those 2 bytes: a size of
                // 0x20 moves info from 0x4C to 0x6E.
                info += 2 + (link.getShort(info) & 0xFFFF);
            }
            if ((flags & HAS_LINK_INFO) == 0) {
                return;
            }
            // Offsets 16 and 24 in LinkInfo hold the base path and suffix offsets, relative to the
            // block's start.
            int basePath = link.getInt(info + 16);
            int suffix = link.getInt(info + 24);
            if (basePath == 0) {
                return;
            }
            targetPath = readString(link, info + basePath) + readString(link, info + suffix);
            valid = !targetPath.isEmpty();
        } catch (IOException | RuntimeException e) {
            Log.logError(e.toString());
        }
    }

    // A NUL-terminated string in the system code page.
    private static String readString(ByteBuffer link, int start) {
        int end = start;
        while (link.get(end) != 0) {
            end++;
        }
        return new String(link.array(), start, end - start, Charset.defaultCharset());
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isDirectory() {
        return directory;
    }

    public String getTargetPath() {
        return targetPath;
    }
}
