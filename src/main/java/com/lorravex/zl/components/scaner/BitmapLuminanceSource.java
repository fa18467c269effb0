/*
 * Adapts an Android Bitmap to ZXing's LuminanceSource by storing one byte per pixel in row-major
 * order.
 */
package com.lorravex.zl.components.scaner;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {

	private byte bitmapPixels[];

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
		this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
		for (int i = 0; i < data.length; i++) {
			// The cast keeps only the low 8 bits of each ARGB int, the blue channel, as that
			// pixel's luminance; 0xFF336699 becomes 0x99.
			this.bitmapPixels[i] = (byte) data[i];
		}

	}

	@Override
	public byte[] getMatrix() {
		// Returns the internal array itself, not a copy.
		return bitmapPixels;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		// row must be non-null with at least width bytes, and y must lie in 0..height-1; with
		// width 100 and y 3, bytes 300 to 399 are copied.
		System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
		return row;
	}

}
