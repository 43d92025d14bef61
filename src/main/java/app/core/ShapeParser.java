/*
 * Reads one gradient-fill object key by key from a TokenReader and builds a ShapeData from the
 * fields it finds. The nested "g" object supplies both the stop count "p" and the keyframes "k".
 * Unknown keys at either level are skipped. Fields that never appear stay null, except for the
 * fill rule, which defaults to WINDING, and hidden, which defaults to false.
 */
package app.core;

import android.graphics.Path;

import java.io.IOException;

/**
 * Parses gradient fills.
 */
public class ShapeParser {

  /**
   * selectName returns the position in this list, so the case numbers in parse must stay in this
   * order.
   */
  public static final TokenReader.Options NAMES = TokenReader.Options.of(
      "nm",
      "g",
      "o",
      "t",
      "s",
      "e",
      "r",
      "hd"
  );
  public static final TokenReader.Options KEY_NAMES = TokenReader.Options.of("p", "k");

  public static ShapeData parse(
      TokenReader reader, ParseOptions options)  throws IOException {
    String name = null;
    GradientType type = null;
    AnimatableValue startPoint = null;
    AnimatableValue endPoint = null;
    GradientKeyframeAnimation colors = null;
    AnimatablePoint opacity = null;

    Path.FillType fillType = Path.FillType.WINDING;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // The stop count must precede "k" in the input; otherwise IntegerParser is constructed
          // with -1.
          int points = -1;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(KEY_NAMES)) {
              case 0:
                points = reader.nextInt();
                break;
              case 1:
                colors = new GradientKeyframeAnimation(
                    Coroutines.parseKeyframes(reader, options, new IntegerParser(points)));
                break;
              // Unknown keys inside the gradient object are skipped.
              default:
                reader.skipValue();
                reader.skipValueEnd();
            }
          }
          reader.endObject();
          break;
        case 2:
          opacity = Coroutines.parseAnimatablePoint(reader, options);
          break;
        case 3:
          // A value of 1 selects LINEAR; any other value selects RADIAL.
          type = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          startPoint = Coroutines.parseAnimatableValue(reader, options);
          break;
        case 5:
          endPoint = Coroutines.parseAnimatableValue(reader, options);
          break;
        case 6:
          // A value of 1 keeps WINDING; any other value gives EVEN_ODD.
          fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
          reader.skipValueEnd();
      }
    }

    return new ShapeData(name, type, fillType, colors, opacity, startPoint, endPoint, null, null,
        hidden);
  }
}
