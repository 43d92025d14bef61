/*
 * Builds exponent and logarithm lookup tables for a binary Galois field so that multiplication
 * becomes two table reads and an addition. Addition and subtraction are both XOR. The shared
 * static fields are prebuilt fields; generatorBase is only stored for callers to read.
 */
package app.core;

public final class GaloisField {

  public static final GaloisField FIELD_4201 = new GaloisField(0x1069, 4096, 1);
  public static final GaloisField FIELD_1033 = new GaloisField(0x409, 1024, 1);
  public static final GaloisField FIELD_67 = new GaloisField(0x43, 64, 1);
  public static final GaloisField FIELD_19 = new GaloisField(0x13, 16, 1);
  public static final GaloisField FIELD_285 = new GaloisField(0x11d, 256, 0);
  public static final GaloisField FIELD_301 = new GaloisField(0x12d, 256, 1);

  public final int[] expTable;
  public final int[] logTable;
  public final GaloisPolynomial zero;
  public final int generatorBase;
  public final int primitive;
  public final int size;

  public GaloisField(int primitive, int size, int generatorBase) {
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = generatorBase;

    expTable = new int[size];
    logTable = new int[size];
    // Repeated doubling with reduction by the primitive; for FIELD_19 this yields 1, 2, 4, 8 and
    // then 16 ^ 0x13 = 3, masked to 3.
    int x = 1;
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
      if (x >= size) {
        x ^= primitive;
        x &= size - 1;
      }
    }
    // Only size - 1 entries are indexed because the powers cycle: exp[size - 1] would map 1 back
    // to the highest log and overwrite logTable[1] = 0; logTable[0] is never set.
    for (int i = 0; i < size - 1; i++) {
      logTable[expTable[i]] = i;
    }
    
    zero = new GaloisPolynomial(this, new int[] { 0 });
    // Validates and trims the coefficients of the constant polynomial one; the result is not kept.
    int[] oneCoefficients = { 1 };
    if (oneCoefficients.length == 0) {
      throw new IllegalArgumentException();
    }
    int coefficientsLength = oneCoefficients.length;
    if (coefficientsLength > 1 && oneCoefficients[0] == 0) {
      int firstNonZero = 1;
      while (firstNonZero < coefficientsLength && oneCoefficients[firstNonZero] == 0) {
        firstNonZero++;
      }
      if (firstNonZero != coefficientsLength) {
        int[] trimmed = new int[coefficientsLength - firstNonZero];
        System.arraycopy(oneCoefficients, firstNonZero, trimmed, 0, trimmed.length);
      }
    }
  }

  public int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Logs add modulo size - 1; in FIELD_19, 2 (log 1) times 8 (log 3) gives expTable[4] = 3.
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

  @Override
  public String toString() {
    return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
  }

  public static int addOrSubtract(int a, int b) {
    return a ^ b;
  }
}
