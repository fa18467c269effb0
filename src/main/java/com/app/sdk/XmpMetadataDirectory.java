/*
 * Metadata directory for XMP that holds an XmpMetadata object and one synthetic tag, 0xFFFF,
 * counting its properties. setXmpMeta stores the object first, then counts properties with a
 * non-null path and stores that count as an int tag. If iteration throws XMPException, the object
 * stays stored but no count is written. getXmpMeta lazily creates and keeps an empty
 * implementation. getPropertyMap returns a read-only map from path to value, which is empty when
 * nothing is stored.
 */
package com.app.sdk;

import com.adobe.xmp.XMPException;
import com.drew.lang.annotations.NotNull;
import com.drew.lang.annotations.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Describes tags specific to XMP data.
 */
public class XmpMetadataDirectory extends TagDirectory
{
    public static final int XMP_VALUE_COUNT_TAG = 0xFFFF;

    @NotNull
    public static final HashMap<Integer, String> TAG_NAMES = new HashMap<Integer, String>();
    @Nullable
    private  XmpMetadata _xmpMeta;

    static {
        // Gives the count tag its display name; the map is static, so it is shared by all
        // instances and returned as-is by getTagNameMap.
        XmpMetadataDirectory.TAG_NAMES.put(XMP_VALUE_COUNT_TAG, "XMP Value Count");
    }



    public XmpMetadataDirectory()
    {
        this.setDescriptor(new XmpDescriptor(this));
    }

    @NotNull
    @Override
    public String getName()
    {
        return "XMP";
    }

    @NotNull
    @Override
    public HashMap<Integer, String> getTagNameMap()
    {
        return TAG_NAMES;
    }

    @NotNull
    public XmpMetadata getXmpMeta()
    {
        if(this._xmpMeta == null){
            // The created default is stored, so later calls and getPropertyMap see the same
            // object.
            this._xmpMeta = new XmpMetadataImpl();;
        }

        return this._xmpMeta;
    }

    public void setXmpMeta(@NotNull XmpMetadata meta)
    {
        _xmpMeta = meta;
        int count = 0;
        try {
            Iterator iter = meta.propertyIterator();
            while(iter.hasNext()){
                Identifier property = (Identifier)iter.next();
                String path = property.getPath();
                if(path != null){
                    ++count;
                }
            }

            // For example, three properties with paths and one without give a count of 3.
            this.putInt(XMP_VALUE_COUNT_TAG, count);
        } catch (XMPException e){
            return;
        }
    }

    @NotNull
    public Map<String, String> getPropertyMap(){
        HashMap result = new HashMap();
        XmpMetadata xmpMeta = this._xmpMeta;
        if(xmpMeta != null){
            try {
                Iterator iterator = xmpMeta.propertyIterator();

                while(iterator.hasNext()) {
                    Identifier property = (Identifier)iterator.next();
                    String path = property.getPath();
                    String value = property.getValue();
                    // Entries missing a path or a value are skipped; for a repeated path, the
                    // later value overwrites the earlier one.
                    if(path != null && value != null){
                        result.put(path, value);
                    }
                }
            } catch (XMPException e) {
            }
        }

        return Collections.unmodifiableMap(result);
    }

}
