/*
 * Discards written bytes and only counts them; getCount gives the total so far.
 */
package counting;

import java.io.OutputStream;

final class ByteCounter extends OutputStream {
  private long count = 0L;

  long getCount() { return this.count; }

  @Override
  public void write(int b) { this.count++; }

  @Override
  public void write(byte[] b) { this.count += b.length; }

  @Override
  public void write(byte[] b, int off, int len) {
    // Checks the range first; a negative off + len means the int sum overflowed.
    if ((off < 0) ||
        (off > b.length) ||
        (len < 0) ||
        ((off + len) > b.length) ||
        ((off + len) < 0)) {
      throw new IndexOutOfBoundsException();
    }

    this.count += len;
  }

}
