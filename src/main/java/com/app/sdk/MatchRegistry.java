/*
 * Indexes MatchItem objects by their MatchKey so a lookup returns every item sharing that key,
 * while a flat list keeps input order for getAll, size and iteration. Both constructors fill
 * itemsByKey with per-key lists; the single-item constructor reuses the main list as that key's
 * bucket. Every public accessor returns a fresh list, so changing a returned collection leaves the
 * registry untouched.
 */
package com.app.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MatchRegistry implements ItemIterable<MatchItem> {
    private List items = new ArrayList();
    private Map itemsByKey = new HashMap();

    public MatchRegistry(MatchItem item) {
        this.items = new ArrayList(1);
        this.items.add(item);
        this.itemsByKey.put(item.getKey(), this.items);
    }

    public MatchRegistry(Collection<MatchItem> l) {
        for (MatchItem item : l) {
            MatchKey key = item.getKey();
            // Items whose keys are equal under MatchKey's equals and hashCode share one bucket, in
            // input order.
            ArrayList items = (ArrayList) this.itemsByKey.get(key);
            if (items == null) {
                items = new ArrayList(1);
                this.itemsByKey.put(key, items);
            }
            items.add(item);
        }
        // The flat list copies the input as is, so duplicates count toward size.
        this.items = new ArrayList(l);
    }

    public MatchItem find(MatchKey key) {
        Collection<MatchItem> l = findAll(key);
        if (l.size() == 0) {
            return null;
        }
        // For a full key the first result comes from the issuer/serial lookup when that lookup has
        // a match, and otherwise from the key-identifier lookup.
        return (MatchItem) l.iterator().next();
    }

    public Collection<MatchItem> getAll() {
        return new ArrayList(this.items);
    }

    public Collection<MatchItem> findAll(MatchKey key) {
        if (key.getIssuer() == null || key.getKeyIdentifier() == null) {
            ArrayList items = (ArrayList) this.itemsByKey.get(key);
            return items == null ? new ArrayList() : new ArrayList(items);
        } else {
            // a full key matches both by issuer/serial number and by key identifier
            List rv = new ArrayList();
            // The two partial lookups are concatenated with no deduplication; each recursive call
            // returns a new list rather than null.
            Collection a = findAll(new MatchKey(key.getIssuer(), key.getSerialNumber()));
            if (a != null) {
                rv.addAll(a);
            }
            a = findAll(new MatchKey(key.getKeyIdentifier()));
            if (a != null) {
                rv.addAll(a);
            }
            return rv;
        }
    }

    @Override
    public Iterator<MatchItem> iterator() {
        return getAll().iterator();
    }

    public int size() {
        return this.items.size();
    }
}
