/*
 * Pairs one tag number with the metadata directory that holds it, so the tag's name, hex id and
 * readable description can be read together. Every lookup goes to the directory on each call and
 * nothing is cached, so results follow later changes to the directory.
 */
package com.app.sdk;

import com.drew.lang.annotations.NotNull;
import com.drew.lang.annotations.Nullable;

public class DirectoryTagDescriptor {

    @NotNull
    private final com.drew.metadata.Directory directory;

    private final int tagType;

    public DirectoryTagDescriptor(int tagType, @NotNull com.drew.metadata.Directory tagDirectory) {
        this.tagType = tagType;
        this.directory = tagDirectory;
    }

    @Nullable
    public String getDescription() {
        return this.directory.getDescription(this.tagType);
    }

    @NotNull
    public String getDirectoryName() {
        return this.directory.getName();
    }

    @NotNull
    public String getTagName() {
        return this.directory.getTagName(this.tagType);
    }

    public int getTagType() {
        return this.tagType;
    }

    public boolean hasDescription() {
        return this.directory.getDescription(this.tagType) != null;
    }

    @NotNull
    public String getTagHex() {
        // Tag 271 prints as "0x010f": lower-case hex, zero-padded to four digits.
        return String.format("0x%04x", Integer.valueOf(this.tagType));
    }

    @Override
    @NotNull
    public String toString() {
        String description = getDescription();
        // With no description, the raw value from getString is shown instead, followed by a fixed
        // note.
        if (description == null) {
            description = this.directory.getString(getTagType()) + " (unable to formulate description)";
        }
        return "[" + this.directory.getName() + "] " + getTagName() + " - " + description;
    }
}
