/*
 * Holds a fixed array of byte blocks and expands them into a scaled grid. Each block gets 17 *
 * (scale + 4) + 1 bytes, while cellSize records 17 * scale; for scale 2 that is 103 bytes and 34.
 * index starts at -1, so current() throws until a caller sets it.
 */
package app.core;

import java.lang.reflect.Array;

public final class BlockBuffer {
  public final int count;
  public final int cellSize;
  public final Block[] blocks;
  public int index;
  
  public BlockBuffer(int count, int scale) {
    this.blocks = new Block[count];
    for (int i = 0, size = 17 * (scale + 4) + 1, s = blocks.length; i < s; i++) {
      blocks[i] = new Block(size);
    }
    this.cellSize = 17 * scale;
    this.count = count;
    this.index = -1;
  }
  
  public Block current() {
    return blocks[index];
  }
  
  // Repeats each block hscale times as rows, widens every byte wscale times, and stores the rows bottom-up.
  public byte[][] expand(int wscale, int hscale) {
    final byte[][] grid = (byte[][]) Array.newInstance(byte.class, count * hscale, cellSize * wscale);
    for (int i = 0, h = count * hscale; i < h; i++) {
      Block block = blocks[i/hscale];
      byte[] row = new byte[block.data.length * wscale];
      for (int j = 0; j < row.length; j++) {
        // j / wscale maps each output byte to its source byte; with wscale 3, sources run
        // 0,0,0,1,1,1.
        row[j] = block.data[j / wscale];
      }
      grid[h - i - 1] = row;
    }
    return grid;
  }
  
}
