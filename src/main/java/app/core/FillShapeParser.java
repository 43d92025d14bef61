/*
 * Reads a fill shape's keys from a token stream and builds a FillShape. OPTIONS fixes the key
 * order, so the index returned by select picks the switch branch. For an unknown key, both the
 * name and the value are skipped.
 */
package app.core;

import android.graphics.Path;

import java.io.IOException;

public class FillShapeParser {
  public static final TokenReader.Options OPTIONS =
      TokenReader.Options.of(
          "nm", "c", "o", "fillEnabled", "r", "hd");

  public static FillShape parse(
      TokenReader reader,
      ParseOptions options)
      throws IOException {
    // Missing keys keep these defaults: no name, fill disabled, winding rule, no color or opacity,
    // and not hidden.
    String name = null;
    boolean fillEnabled = false;
    // "r" == 1 selects the winding rule, any other value even-odd
    int fillType = 1;

    ColorValue color = null;
    OpacityValue opacity = null;

    boolean hidden = false;

    while (reader.hasNext()) {

      // Each index follows OPTIONS order: 0 nm, 1 c, 2 o, 3 fillEnabled, 4 r, 5 hd.
      switch (reader.select(OPTIONS)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = Coroutines.parseColor(reader, options);
          break;
        case 2:
          opacity = Coroutines.parseOpacity(reader, options);
          break;
        case 3:
          fillEnabled = reader.nextBoolean();
          break;
        case 4:
          fillType = reader.nextInt();
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new FillShape(
        name,
        fillEnabled,
        fillType == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD,
        color,
        opacity,
        hidden);
  }
}
