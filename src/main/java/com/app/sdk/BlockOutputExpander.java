/*
 * Produces exactly the requested number of bytes from a BlockGenerator, taking whole blocks in
 * turn and cutting the last one to fit.
 */
package com.app.sdk;

public class BlockOutputExpander
{
  public static byte[] expandBytes(BlockGenerator paramBlockGenerator, int paramInt)
  {
    byte[] arrayOfByte1 = new byte[paramInt];
    if (paramInt * 8 <= paramBlockGenerator.getBlockBits())
    {
      System.arraycopy(paramBlockGenerator.generateBlock(), 0, arrayOfByte1, 0, paramInt);
      return arrayOfByte1;
    }
    // Each pass fills one block's worth; e.g. 40 bytes from 256-bit blocks copies 32, then the
    // first 8 of a second block.
    int step = paramBlockGenerator.getBlockBits() / 8;
    for (int i = 0; i < paramInt; i += step)
    {
      byte[] arrayOfByte3 = paramBlockGenerator.generateBlock();
      int j = arrayOfByte3.length;
      int k = paramInt - i;
      if (j <= k)
        System.arraycopy(arrayOfByte3, 0, arrayOfByte1, i, arrayOfByte3.length);
      else
        System.arraycopy(arrayOfByte3, 0, arrayOfByte1, i, k);
    }
    return arrayOfByte1;
  }
}
