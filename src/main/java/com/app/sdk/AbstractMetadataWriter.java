/*
 * Forwards each typed write from MetadataWriter to the matching setter on whichever TagDirectory
 * is current. pushDirectory creates a directory from its class, links it to a parent, registers it
 * in the container and makes it current. popDirectory restores the directory that was current
 * before, so pushes and pops must be paired for values to land in the intended directory. Value
 * writes need a push first, while error and warn fall back to a NullResponse directory.
 */
package com.app.sdk;

import com.drew.lang.Rational;
import com.drew.lang.annotations.NotNull;
import com.drew.lang.annotations.Nullable;

import java.util.Stack;

/**
 * Writes metadata values into a stack of tag directories.
 */
public abstract class AbstractMetadataWriter implements MetadataWriter
{
    /** The container of tag directories that we are writing metadata to. */
    public final MetadataContainer container;

    /** The directory to which we are currently writing, if not null. */
    @Nullable
    public TagDirectory currentDirectory;

    /** Directories to return to when the current one is popped. */
    private final Stack<TagDirectory> directoryStack = new Stack<TagDirectory>();

    /**
     * Parent for the first directory pushed while no directory is current; cleared once used.
     */
    @Nullable
    private TagDirectory pendingDirectory;

    /**
     * The pending directory, if given, becomes the parent of the first directory pushed while
     * nothing is current; passing null leaves that directory without a parent.
     */
    public AbstractMetadataWriter(MetadataContainer container, @Nullable TagDirectory pendingDirectory)
    {
        this.container = container;
        this.pendingDirectory = pendingDirectory;
    }

    @Override
    public void writeByte(int key, byte value)
    {
        // Every write method calls through currentDirectory, so a pushDirectory must come first;
        // the byte is widened to int with its sign, so a byte of -1 is stored as -1.
        currentDirectory.setInt(key, value);
    }

    @Override
    public void writeUnsignedShort(int key, int value)
    {
        currentDirectory.setInt(key, value);
    }

    @Override
    public void writeShort(int key, short value)
    {
        currentDirectory.setInt(key, value);
    }

    @Override
    public void writeInt(int key, int value)
    {
        currentDirectory.setInt(key, value);
    }

    @Override
    public void writeUnsignedInt(int key, int value)
    {
        // The int goes to setInt unchanged, so a value passed as -1 is stored as -1.
        currentDirectory.setInt(key, value);
    }

    @Override
    public void writeRational(int key, @NotNull Rational value)
    {
        currentDirectory.setRational(key, value);
    }

    @Override
    public void writeLong(int key, long value)
    {
        currentDirectory.setLong(key, value);
    }

    @Override
    public void writeLongArray(int key, @NotNull long[] value)
    {
        currentDirectory.setObjectArray(key, value);
    }

    @Override
    public void writeUnsignedShortArray(int key, @NotNull short[] values)
    {
        currentDirectory.setObjectArray(key, values);
    }

    @Override
    public void writeShortArray(int key, @NotNull short[] values)
    {
        currentDirectory.setObjectArray(key, values);
    }

    @Override
    public void writeIntArrayUnsigned(int key, @NotNull int[] value) {
        // Stored with setIntArray, while writeIntArray below uses setObjectArray.
        currentDirectory.setIntArray(key, value);
    }

    @Override
    public void writeIntArray(int key, @NotNull int[] value){
        currentDirectory.setObjectArray(key, value);
    }

    @Override
    public void writeRationalArray(int key, @NotNull Rational[] value)
    {
        currentDirectory.setRationalArray(key, value);
    }

    @Override
    public void writeDoubleArray(int key, @NotNull double[] value)
    {
        currentDirectory.setDoubleArray(key, value);
    }

    @Override
    public void writeFloatArray(int key, @NotNull float[] value)
    {
        currentDirectory.setFloatArray(key, value);
    }

    @Override
    public void writeFloat(int key, float value)
    {
        currentDirectory.setFloat(key, value);
    }

    @Override
    public void writeDouble(int key, double value)
    {
        currentDirectory.setDouble(key, value);
    }

    @Override
    public void writeByteArray(int key, @NotNull byte[] value)
    {
        currentDirectory.setByteArray(key, value);
    }

    @Override
    public void writeBytes(int key, @NotNull byte[] value)
    {
        currentDirectory.setByteArray(key, value);
    }

    @Override
    public void writeDataBlock(int key, @NotNull DataBlock value)
    {
        currentDirectory.setDataBlock(key, value);
    }

    public void pushDirectory(@NotNull Class<? extends TagDirectory> directoryClass)
    {
        // Create TagDirectory
        TagDirectory directory;

        try
        {
            // Needs an accessible no-argument constructor; both reflective failures are rethrown
            // unchecked before any field of this writer changes.
            directory = directoryClass.newInstance();
        }
        catch (InstantiationException e)
        {
            throw new RuntimeException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }

        // Link the new directory to its parent: the pending one, or the current one which is kept on the stack.
        if (currentDirectory == null && pendingDirectory != null)
        {
            directory.setParent(pendingDirectory);
            // Cleared so only one directory gets the pending parent; this directory is not
            // stacked, so popping it leaves nothing current.
            pendingDirectory = null;
        }
        else if (currentDirectory != null)
        {
            directoryStack.push(currentDirectory);
            directory.setParent(currentDirectory);
        }

        currentDirectory = directory;

        // Pop never touches the container, so popped directories stay registered.
        container.addDirectory(directory);
    }

    @Override
    public void popDirectory()
    {
        // With an empty stack the current directory becomes null, as after popping the first
        // directory pushed; extra pops leave it null rather than throwing.
        currentDirectory = !directoryStack.empty() ? directoryStack.pop() : null;
    }

    /**
     * Chooses the current directory, else the first NullResponse already in the container, else
     * pushes a new one; that push makes it current, so later value writes also go there until it
     * is popped.
     */
    @NotNull
    private TagDirectory getCurrentOrErrorDirectory()
    {
        if (currentDirectory != null)
            return currentDirectory;

        TagDirectory errorDirectory = container.getFirstDirectoryOfType(NullResponse.class);

        if (errorDirectory != null)
            return errorDirectory;

        pushDirectory(NullResponse.class);

        return currentDirectory;
    }

    @Override
    public void error(@NotNull String message)
    {
        getCurrentOrErrorDirectory().addError(message);
    }

    @Override
    public void warn(@NotNull String message)
    {
        getCurrentOrErrorDirectory().addError(message);
    }
}
