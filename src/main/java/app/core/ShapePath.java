/*
 * Holds the identity of a shape path and converts it into a ShapeContent bound to the given input
 * and options. toString shows only name and index.
 */
package app.core;

public class ShapePath implements Converter {

  public final String name;
  public final int index;
  public final ShapeType shapeType;
  public final boolean hidden;

  public ShapePath(String name, int index, ShapeType shapeType, boolean hidden) {
    this.name = name;
    this.index = index;
    this.shapeType = shapeType;
    this.hidden = hidden;
  }

  @Override
  public Result2 convert(Input input, Options2 options) {
    return new ShapeContent(input, options, this);
  }

  @Override public String toString() {
    return "ShapePath{" +
        "name=" + name +
        ", index=" + index +
        '}';
  }
}
