/*
 * Holds state for reading from an InputStream. The constructor allocates four lookup arrays of
 * bufferSize (100) entries up front and sets starting counters, with bitsInCode at 1 and
 * readSubBlock true.
 */
package pool;

import java.io.InputStream;

class StreamReader {
  static final short bufferSize = 100;
  char charBuff;
  public boolean readNext;
  InputStream data;

  public byte[] buffer;

  public int blocksize;

  public int[] prefix;

  public int[] codeTable;
  public short[] suffixLen;
  public int[] suffixChar;

  short bitAvail;

  public boolean readSubBlock;

  public short freeCode;
  public short clearCode;

  public short bitsInCode;
  public short maxBitsInCode;
  
  Class owner;
  
  public StreamReader() {
    bitAvail = 0;
    readNext = false;
    freeCode = 0;
    clearCode = 0;
    bitsInCode = 1;
    blocksize = 0;
    readSubBlock = true;
    owner = null;

    prefix = new int[bufferSize];
    codeTable = new int[bufferSize];
    suffixLen = new short[bufferSize];
    suffixChar = new int[bufferSize];
  }
}
