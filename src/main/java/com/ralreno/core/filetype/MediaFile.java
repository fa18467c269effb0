/*
 * Maps file extensions to format handlers and gives a base media object whose getters return empty
 * defaults until a handler's subclass overrides them. The static initializer fills the extension
 * list and lookup map from HANDLERS. open then picks a handler by the lowercased last extension,
 * creates an instance and attaches the listener and file. computeMd5 needs a subclass whose
 * getSegmentOffsets and getSegmentSizes return arrays, since it hashes the regions they describe.
 */
package com.ralreno.core.filetype;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

public class MediaFile {
	public static interface ProgressListener
	{
		public boolean onProgress(double percent);
	}
	
	/**
	 * A handler builds a new MediaFile for open and lists the extensions it claims; they must be
	 * lowercase to match, because open and isSupported lowercase the name first.
	 */
	public static interface FileHandler {
		public MediaFile create();
		public String[] getExtensions();
	}
	
	public ProgressListener listener = null;
	public File file = null;
	
	public MediaFile() { }
	
	public void processSegment(File file, int offset, int size) throws IOException {
		// Base: do nothing!
	}

	public String getFormatName() {
		return "Unknown";
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}
	
	public int getSampleRate() {
		return 0;
	}

	public int getChannels() {
		return 0;
	}

	public int getIndexAt(int offset) {
		return -1;
	}

	public int[] getSegmentFlags() {
		return null;
	}

	public int[] getSegmentSizes() {
		return null;
	}

	public int[] getSegmentOffsets() {
		return null;
	}

	public int getBitrate() {
		return 0;
	}

	public int getDuration() {
		return 0;
	}
	
	public static MediaFile open(String path, ProgressListener listener) throws FileNotFoundException, IOException {
		File file = new File(path);
		if (!file.exists())
			throw new FileNotFoundException(path);

		// The last piece after splitting on dots is the extension, so "Clip.Final.MP4" gives
		// "mp4"; a name with no dot, or only a trailing dot, leaves one piece and open returns
		// null.
		String[] temp = file.getName().toLowerCase().split("\\.");
		if (temp.length < 2)
			return null;

		FileHandler handler = handlersByExtension.get(temp[temp.length - 1]);
		if (handler == null)
			return null;
		
		MediaFile mediaFile = handler.create();
		mediaFile.setListener(listener);
		mediaFile.setFile(file);
		
		return mediaFile;
	}
	
	/**
	 * Must stay above the static block, which reads it during class initialization.
	 */
	public static FileHandler[] HANDLERS = {
		VideoFormats.getHandler(),
		AmrReader.getHandler(),
		ImageFormats.getHandler(),
		DocumentFormats.getHandler(),
	};
	
	public static ArrayList<String> EXTENSIONS = new ArrayList<String>();
	public static HashMap<String, FileHandler> handlersByExtension = new HashMap<String, FileHandler>();
	
	static {
		// If two handlers claim the same extension, the later one wins in the map while EXTENSIONS
		// lists the extension twice.
		for (FileHandler handler : HANDLERS) {
			for (String extension : handler.getExtensions()) {
				EXTENSIONS.add(extension);
				handlersByExtension.put(extension, handler);
			}
		}
	}
	
	public static String[] getExtensions() {
		return EXTENSIONS.toArray(new String[EXTENSIONS.size()]);
	}
	
	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'}; 
	public static String toHex(byte[] bytes) {
		char[] buffer = new char[bytes.length * 2];
		int index = 0;
		for (int i = 0; i < bytes.length; i++) {
			// The unsigned shift works on the sign-extended int, so the mask keeps only the high
			// nibble; byte 0xAB becomes "a" then "b".
			buffer[index++] = HEX_DIGITS[(bytes[i] >>> 4) & 0x0F];
			buffer[index++] = HEX_DIGITS[bytes[i] & 0x0F];
		}
		return new String(buffer);
	}

	public String computeMd5() throws FileNotFoundException, IOException, NoSuchAlgorithmException {
		int[] sOffsets = getSegmentOffsets();
		int[] sSizes = getSegmentSizes();
		int blocks = sSizes.length;

		// Only the first ten segments are hashed, which bounds how much of a large file is read.
		if(blocks > 10) blocks = 10;

		MessageDigest messagedigest = MessageDigest.getInstance("MD5");
		
		FileInputStream istream = new FileInputStream(file);
		int offset = 0;
		try {
		for (int i = 0; i < blocks; i++) {
			// gap is the distance from the current read position to the segment start; with
			// offsets {0,100} and sizes {40,20} it reads 40 bytes, skips 60, then reads 20.
			int gap = sOffsets[i] - offset;
			int size = sSizes[i];
			
			if (gap > 0) {
				offset += gap;
				while (gap > 0) {
					long skipped = istream.skip(gap);
					// skip may return 0 before end of file, so one byte is read to either move
					// forward or detect the end.
					if (skipped <= 0) {
						if (istream.read() < 0)
							throw new EOFException(file.getPath());
						skipped = 1;
					}
					gap -= skipped;
				}
			}
			
			byte[] buffer = new byte[size];
			// readFully throws EOFException if the file ends inside a segment.
			new DataInputStream(istream).readFully(buffer, 0, size);
			messagedigest.update(buffer);
			offset += size;
		}
		} finally {
			istream.close();
		}
		
		return toHex(messagedigest.digest());
	}

	public static boolean isSupported(String path) {
		String[] temp = path.toLowerCase().split("\\.");
		if (temp.length < 2)
			return false;

		return handlersByExtension.containsKey(temp[temp.length - 1]);
	}
	
	public void setFile(File file) throws FileNotFoundException, IOException {
		this.file = file;
	}
	
	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}
	
}
