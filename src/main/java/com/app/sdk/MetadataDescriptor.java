/*
 * Builds readable text for tags in a metadata directory. getDescription sends tag 1 to text
 * decoded from raw bytes, tag 3 to a keyword list, and tag 259 to an hh:mm:ss duration. Every
 * other tag gets the directory's plain string value. Each helper returns null when its tag is
 * absent.
 */
package com.app.sdk;

import com.drew.metadata.TagDescriptor;

import com.drew.lang.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;

public class MetadataDescriptor<T extends TagDirectory> extends TagDescriptor<MetadataDirectory> {
    public MetadataDescriptor(@NotNull MetadataDirectory metadataDirectory) {
        super(metadataDirectory);
    }

    private String formatDuration() {
        Long duration = ((MetadataDirectory) this.directory).getLongObject(259);
        if (duration == null) {
            return null;
        }
        // The value is treated as seconds. For 3725, hours is 1 and minutes is 62.08 - 60,
        // truncated to 2. Seconds is ceil(3725 - 120 - 3600) = 5, which gives "01:02:05".
        Integer hours = Integer.valueOf((int) (duration.longValue() / Math.pow(60.0d, 2.0d)));
        Integer minutes = Integer.valueOf((int) ((duration.longValue() / Math.pow(60.0d, 1.0d)) - (hours.intValue() * 60)));
        return String.format("%1$02d:%2$02d:%3$02d", hours, minutes, Integer.valueOf((int) Math.ceil((duration.longValue() / Math.pow(60.0d, 0.0d)) - (minutes.intValue() * 60) - (hours.intValue() * 3600))));
    }

    private String getKeywords() {
        String[] values = ((MetadataDirectory) this.directory).getStringArray(3);
        if (values == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (String str : values) {
            // A keyword whose decoding returns null is kept in its original form.
            String decoded = StringDecoder.decode(1, str);
            if (decoded != null) {
                str = decoded;
            }
            arrayList.add(str);
        }
        // The result reads like "[a, b]".
        return Arrays.toString(arrayList.toArray());
    }

    private String getTextDescription() {
        byte[] bytes = ((MetadataDirectory) this.directory).getByteArray(1);
        if (bytes == null) {
            return null;
        }
        return StringDecoder.decode(1, new String(bytes));
    }

    @Override // com.app.sdk.TagDescriptor
    public String getDescription(int i) {
        if (i != 1) {
            if (i != 3) {
                return i != 259 ? ((MetadataDirectory) this.directory).getString(i) : formatDuration();
            }
            return getKeywords();
        }
        return getTextDescription();
    }
}
