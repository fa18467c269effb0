/*
 * Holds the Ducky directory's three metadata tags, numbered 1 to 3, and names them through one
 * static map shared by every instance.
 */
package com.app.sdk;

import com.drew.lang.annotations.NotNull;

import java.util.HashMap;

public class DuckyDirectory extends TagDirectory {
    public static final int TAG_QUALITY = 1;
    public static final int TAG_COMMENT = 2;
    public static final int TAG_COPYRIGHT = 3;
    @NotNull
    public static final HashMap<Integer, String> tagNameMap = new HashMap<>();

    static {
        tagNameMap.put(Integer.valueOf(1), "Quality");
        tagNameMap.put(Integer.valueOf(2), "Comment");
        tagNameMap.put(Integer.valueOf(3), "Copyright");
    }

    public DuckyDirectory() {
        // The descriptor is bound to this directory and uses its tags to describe values.
        setDescriptor(new DirectoryDescriptor<>(this));
    }

    @Override
    @NotNull
    public String getDirectoryName() {
        return "Ducky";
    }

    @Override
    @NotNull
    public HashMap<Integer, String> getTagNameMap() {
        return tagNameMap;
    }
}
