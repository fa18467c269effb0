package com.ralreno.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Makes an MP4 play while it downloads: the index (moov atom) is moved before the media data and
 * the chunk offsets in it (stco, co64) are shifted by its size. A file already in that order is
 * copied as it is.
 */
public class FastStartVideoUtil {

    public static void fastStart(String in, String out) throws IOException {
        try (RandomAccessFile src = new RandomAccessFile(in, "r")) {
            long moovPos = -1, moovSize = 0, mdatPos = -1, pos = 0, len = src.length();
            while (pos + 8 <= len) {
                src.seek(pos);
                long size = src.readInt() & 0xffffffffL;
                int type = src.readInt();
                if (size == 1) size = src.readLong();
                else if (size == 0) size = len - pos;
                if (size < 8) break;
                if (type == 0x6d6f6f76) { moovPos = pos; moovSize = size; }   // moov
                if (type == 0x6d646174 && mdatPos < 0) mdatPos = pos;       // mdat
                pos += size;
            }
            try (FileOutputStream dst = new FileOutputStream(new File(out))) {
                if (moovPos < 0 || mdatPos < 0 || moovPos < mdatPos) {
                    copy(src, 0, len, dst);
                    return;
                }
                byte[] moov = new byte[(int) moovSize];
                src.seek(moovPos);
                src.readFully(moov);
                shiftOffsets(ByteBuffer.wrap(moov), 8, moov.length, moovSize);
                copy(src, 0, mdatPos, dst);                 // ftyp and the rest before the media
                dst.write(moov);
                copy(src, mdatPos, moovPos - mdatPos, dst);  // the media
                copy(src, moovPos + moovSize, len - moovPos - moovSize, dst);
            }
        }
    }

    /** Walks the atoms in [start, end) of the moov and adds delta to every chunk offset. */
    private static void shiftOffsets(ByteBuffer b, int start, int end, long delta) {
        int p = start;
        while (p + 8 <= end) {
            int size = b.getInt(p);
            int type = b.getInt(p + 4);
            if (size < 8 || p + size > end) return;
            switch (type) {
                case 0x7472616b: case 0x6d646961: case 0x6d696e66: case 0x7374626c: // trak mdia minf stbl
                    shiftOffsets(b, p + 8, p + size, delta);
                    break;
                case 0x7374636f: { // stco
                    int n = b.getInt(p + 12);
                    for (int i = 0; i < n; i++) b.putInt(p + 16 + i * 4, (int) (b.getInt(p + 16 + i * 4) + delta));
                    break;
                }
                case 0x636f3634: { // co64
                    int n = b.getInt(p + 12);
                    for (int i = 0; i < n; i++) b.putLong(p + 16 + i * 8, b.getLong(p + 16 + i * 8) + delta);
                    break;
                }
                default:
                    break;
            }
            p += size;
        }
    }

    private static void copy(RandomAccessFile src, long from, long count, FileOutputStream dst) throws IOException {
        byte[] buf = new byte[8192];
        src.seek(from);
        while (count > 0) {
            int n = src.read(buf, 0, (int) Math.min(buf.length, count));
            if (n < 0) break;
            dst.write(buf, 0, n);
            count -= n;
        }
    }
}
