/*
 * Holds a path as an ordered list of string segments compared without regard to case. The string
 * constructor splits on '/' and drops empty pieces, so "/a//b/" gives [a, b]. format, also used by
 * toString, wraps each segment in brackets, giving "[a][b]". equals and hashCode both fold case,
 * so "A/b" and "a/B" are equal and hash alike.
 */
package com.app.sdk;

import java.util.ArrayList;
import java.util.List;

public class SegmentPath
{
    /**
     * Public and mutable; copy and getSegments hand out separate lists, but writing here changes
     * this path directly.
     */
    public ArrayList<String> segments;

    public SegmentPath()
    {
        segments = new ArrayList<>();
    }

    public SegmentPath(String path)
    {
        segments = new ArrayList<>();
        // A null path leaves the path empty.
        if (null == path)  return;

        String[] arr = path.split("/");
        if (null == arr) return;

        for (String part : arr)
        {
            if (part.length() > 0)
            {
                segments.add(part);
            }
        }
    }

    public SegmentPath(List<String> strs)
    {
        segments = new ArrayList<>();
        // Unlike the string constructor, entries are kept exactly as given, including empty
        // strings.
        segments.addAll(strs);
    }

    // Segments are compared ignoring case.
    private boolean segmentEquals(String left, String right)
    {
        return left.equalsIgnoreCase(right);
    }

    public String format()
    {
        StringBuilder builder = new StringBuilder();

        for (String str : segments)
        {
            builder.append("[");
            builder.append(str);
            builder.append("]");
        }
        return builder.toString();
    }

    public SegmentPath copy()
    {
        SegmentPath newPath = new SegmentPath();
        newPath.segments.addAll(segments);
        return newPath;
    }

    public String getSegment(int index)
    {
        return segments.get(index);
    }

    public List<String> getSegments()
    {
        // A copy, so changes by the caller do not alter this path.
        return new ArrayList<>(segments);
    }

    public void removeLast()
    {
        // Removing from an empty path does nothing.
        if (!segments.isEmpty())
        {
            segments.remove(segments.size() - 1);
        }
    }

    public String getLast()
    {
        if (!segments.isEmpty())
        {
            int i = segments.size();
            return segments.get(i - 1);
        }
        // An empty path has no last segment and yields null.
        return null;
    }

    public void addSegment(String seg)
    {
        segments.add(seg);
    }

    public int size()
    {
        return segments.size();
    }

    @Override
    public boolean equals(Object o)
    {
        boolean result = false;

        if (o != null && o instanceof SegmentPath)
        {
            SegmentPath other = (SegmentPath) o;

            // Different lengths are unequal at once, e.g. [a] against [a, b].
            if (other.size() != this.size()) return false;

            int i = size();

            for (int j = 0; j < i; j++)
            {
                String segOne = getSegment(j);
                String segTwo = other.getSegment(j);

                if (!segmentEquals(segOne, segTwo)) return false;
            }

            result = true;
        }
        return result;
    }

    // Consistent with equals: each character is folded the way equalsIgnoreCase compares it.
    @Override
    public int hashCode()
    {
        int hash = 1;
        for (String seg : segments)
        {
            int h = 0;
            if (seg != null)
            {
                for (int k = 0; k < seg.length(); k++)
                {
                    // Upper then lower casing each character maps "A" and "a" to the same code, so
                    // equal paths give equal hashes.
                    h = 31 * h + Character.toLowerCase(Character.toUpperCase(seg.charAt(k)));
                }
            }
            hash = 31 * hash + h;
        }
        return hash;
    }

    @Override
    public String toString()
    {
        return format();
    }
}
