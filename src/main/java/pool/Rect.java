/*
 * Holds integer position, size, margin and spacing values for one rectangle.
 */
package pool;

public class Rect {
  int x;
  int y;
  int width;
  int height;
  int margin;
  int spacing;

  public void reset()
  {
      
  }
}
