/*
 * Holds per-thread read times as numeric strings; an incoming message not later than its thread's
 * read time is stored as read.
 */
package com.ralreno.oncon.api.core.im.dealer;

import java.util.HashMap;
import java.util.Map;

public class ReadTimeCache {
    public static final Map<String,String> readTimeMap = new HashMap<String,String>();
}
