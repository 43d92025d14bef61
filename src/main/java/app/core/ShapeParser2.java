/*
 * Reads one polystar shape's fields from a token reader and builds a PolystarShape from them. Each
 * key is matched against NAMES, and the index it returns picks the switch case. Keys that are
 * absent leave their field null, and hidden false. Unrecognised keys are skipped together with
 * their values. The loop only runs while hasNext and never opens or closes the object, so the
 * caller must already be inside it.
 */
package app.core;

import android.graphics.PointF;

import java.io.IOException;

public class ShapeParser2 {
  /**
   * A key's position in this list is its case number below, so "nm" is 0 and "hd" is 9; reordering
   * one means reordering the other.
   */
  public static final TokenReader.Options NAMES = TokenReader.Options.of(
    "nm",
    "sy",
    "pt",
    "p",
    "r",
    "or",
    "os",
    "ir",
    "is",
    "hd"
  );
  
  public static PolystarShape parse(TokenReader reader, ParseOptions options) throws IOException {
    String name = null;
    PolystarShape.PolystarType type = null;
    RecordBuilder points = null;
    AnimatablePointValue<PointF, PointF> position = null;
    RecordBuilder rotation = null;
    RecordBuilder innerRadius = null;
    RecordBuilder outerRadius = null;
    RecordBuilder innerRoundedness = null;
    RecordBuilder outerRoundedness = null;
    boolean hidden = false;
    
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          int typeInt = reader.nextInt();
          // An unknown value leaves the type unset
          type = null;
          // Linear search over the enum constants for the one whose value equals typeInt.
          for (PolystarShape.PolystarType polystarType : PolystarShape.PolystarType.values()) {
            if (polystarType.value == typeInt) {
              type = polystarType;
              break;
            }
          }
          break;
        case 2:
          points = Coroutines.parseAnimatable(reader, options, false);
          break;
        case 3:
          position = AnimatablePointParser.parse(reader, options);
          break;
        case 4:
          rotation = Coroutines.parseAnimatable(reader, options, false);
          break;
        case 5:
          // Both radii are read with parseFloat, while points, rotation and both roundedness
          // values use parseAnimatable.
          outerRadius = Coroutines.parseFloat(reader, options);
          break;
        case 6:
          outerRoundedness = Coroutines.parseAnimatable(reader, options, false);
          break;
        case 7:
          innerRadius = Coroutines.parseFloat(reader, options);
          break;
        case 8:
          innerRoundedness = Coroutines.parseAnimatable(reader, options, false);
          break;
        case 9:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    // Inner values come before outer ones here, unlike the key order in NAMES.
    return new PolystarShape(
      name,
      type,
      points,
      position,
      rotation,
      innerRadius,
      outerRadius,
      innerRoundedness,
      outerRoundedness,
      hidden
    );
  }
  
}
