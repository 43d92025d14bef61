/*
 * Fixed table of 145 text payloads, each built by TextPayload.ofCodePoint from one Unicode code
 * point literal, in a set order. Callers read entries from CODES by position, so an entry's index
 * is its identity, and inserting or removing one shifts every later index. The literals mix 0x1f
 * and 0x1F spelling, which Java treats as the same number, so compare values numerically when
 * checking for repeats.
 */
package app.core;

/**
 * Holds only the static table. The array is built once, when the class is first initialized, which
 * here means the first read of CODES; ofCodePoint runs once per entry at that moment, and an
 * exception from it would surface as ExceptionInInitializerError, after which later uses of the
 * class fail with NoClassDefFoundError.
 */
public class EmojiCodes {

    /**
     * Valid indices run from 0, holding 0x1f436, to 144, the lone 0x1F30A on the last row;
     * CODES[145] throws ArrayIndexOutOfBoundsException. Most literals exceed 0xFFFF and take two
     * chars, a surrogate pair, in a Java String, while values such as 0x2600 or 0x2B50 take one,
     * so text built from different entries differs in length. Five values between 0xE033 and
     * 0xE335 fall in the Private Use Area U+E000 to U+F8FF, where Unicode assigns no meaning and
     * display depends on the font. Final fixes only the array reference; slots can still be
     * reassigned, affecting every reader.
     */
    public static final TextPayload[] CODES = {
            TextPayload.ofCodePoint(0x1f436), TextPayload.ofCodePoint(0x1f431), TextPayload.ofCodePoint(0x1f42d),
            TextPayload.ofCodePoint(0x1f439), TextPayload.ofCodePoint(0x1f430), TextPayload.ofCodePoint(0x1f43b),
            TextPayload.ofCodePoint(0x1f43c), TextPayload.ofCodePoint(0x1f428), TextPayload.ofCodePoint(0x1f42f),
            TextPayload.ofCodePoint(0x1f981), TextPayload.ofCodePoint(0x1f42e), TextPayload.ofCodePoint(0x1f437),
            TextPayload.ofCodePoint(0x1f43d), TextPayload.ofCodePoint(0x1f438), TextPayload.ofCodePoint(0x1f419),
            TextPayload.ofCodePoint(0x1f435), TextPayload.ofCodePoint(0x1f648), TextPayload.ofCodePoint(0x1f649),
            TextPayload.ofCodePoint(0x1f64a), TextPayload.ofCodePoint(0x1f412), TextPayload.ofCodePoint(0x1f414),
            TextPayload.ofCodePoint(0x1f427), TextPayload.ofCodePoint(0x1f426), TextPayload.ofCodePoint(0x1f424),
            TextPayload.ofCodePoint(0x1f423), TextPayload.ofCodePoint(0x1f425), TextPayload.ofCodePoint(0x1f43a),
            TextPayload.ofCodePoint(0x1f417), TextPayload.ofCodePoint(0x1f434), TextPayload.ofCodePoint(0x1f984),
            TextPayload.ofCodePoint(0x1f41d), TextPayload.ofCodePoint(0x1f41b), TextPayload.ofCodePoint(0x1f40c),
            TextPayload.ofCodePoint(0x1f41e), TextPayload.ofCodePoint(0x1f41c), TextPayload.ofCodePoint(0x1F577),
            TextPayload.ofCodePoint(0x1F982), TextPayload.ofCodePoint(0x1F980), TextPayload.ofCodePoint(0x1F40D),
            TextPayload.ofCodePoint(0x1F422), TextPayload.ofCodePoint(0x1F420), TextPayload.ofCodePoint(0x1F41F),
            TextPayload.ofCodePoint(0x1F421), TextPayload.ofCodePoint(0x1F42C), TextPayload.ofCodePoint(0x1F433),
            TextPayload.ofCodePoint(0x1F40B), TextPayload.ofCodePoint(0x1F40A), TextPayload.ofCodePoint(0x1F406),
            TextPayload.ofCodePoint(0x1F405), TextPayload.ofCodePoint(0x1F403), TextPayload.ofCodePoint(0x1F402),
            TextPayload.ofCodePoint(0x1F404), TextPayload.ofCodePoint(0x1F42A), TextPayload.ofCodePoint(0x1F42B),
            TextPayload.ofCodePoint(0x1F418), TextPayload.ofCodePoint(0x1F410), TextPayload.ofCodePoint(0x1F40F),
            TextPayload.ofCodePoint(0x1F411), TextPayload.ofCodePoint(0x1F40E), TextPayload.ofCodePoint(0x1F416),
            TextPayload.ofCodePoint(0x1F400), TextPayload.ofCodePoint(0x1F401), TextPayload.ofCodePoint(0x1F413),
            TextPayload.ofCodePoint(0x1F983), TextPayload.ofCodePoint(0x1F54A), TextPayload.ofCodePoint(0x1F415),
            TextPayload.ofCodePoint(0x1F429), TextPayload.ofCodePoint(0x1F408), TextPayload.ofCodePoint(0x1F407),
            TextPayload.ofCodePoint(0x1F43F), TextPayload.ofCodePoint(0x1F43E), TextPayload.ofCodePoint(0x1F409),
            TextPayload.ofCodePoint(0x1F432), TextPayload.ofCodePoint(0x1f335), TextPayload.ofCodePoint(0xE033),
            TextPayload.ofCodePoint(0x1f332), TextPayload.ofCodePoint(0x1f333), TextPayload.ofCodePoint(0x1f334),
            TextPayload.ofCodePoint(0xE110), TextPayload.ofCodePoint(0x1f33f), TextPayload.ofCodePoint(0x1f340),
            TextPayload.ofCodePoint(0x1f38d), TextPayload.ofCodePoint(0x1f38b), TextPayload.ofCodePoint(0x1f343),
            TextPayload.ofCodePoint(0x1f342), TextPayload.ofCodePoint(0x1f341), TextPayload.ofCodePoint(0x1f33e),
            TextPayload.ofCodePoint(0x1f33a), TextPayload.ofCodePoint(0x1f33b), TextPayload.ofCodePoint(0x1f339),
            TextPayload.ofCodePoint(0x1f337), TextPayload.ofCodePoint(0x1f33c), TextPayload.ofCodePoint(0x1f338),
            TextPayload.ofCodePoint(0x1f490), TextPayload.ofCodePoint(0x1f344), TextPayload.ofCodePoint(0x1F330),
            TextPayload.ofCodePoint(0x1f383), TextPayload.ofCodePoint(0x1F41A), TextPayload.ofCodePoint(0x1F578),
            TextPayload.ofCodePoint(0x1F30D), TextPayload.ofCodePoint(0x1F30E), TextPayload.ofCodePoint(0x1F30F),
            TextPayload.ofCodePoint(0x1F315), TextPayload.ofCodePoint(0x1F316), TextPayload.ofCodePoint(0x1F317),
            TextPayload.ofCodePoint(0x1F318), TextPayload.ofCodePoint(0x1F311), TextPayload.ofCodePoint(0x1F312),
            TextPayload.ofCodePoint(0x1F313), TextPayload.ofCodePoint(0x1F314), TextPayload.ofCodePoint(0x1F31A),
            TextPayload.ofCodePoint(0x1F31D), TextPayload.ofCodePoint(0x1F31B), TextPayload.ofCodePoint(0x1F31C),
            TextPayload.ofCodePoint(0x1F31E), TextPayload.ofCodePoint(0x1F319), TextPayload.ofCodePoint(0x2B50),
            TextPayload.ofCodePoint(0xE335), TextPayload.ofCodePoint(0xE32E), TextPayload.ofCodePoint(0x2604),
            TextPayload.ofCodePoint(0x2600), TextPayload.ofCodePoint(0x1F324), TextPayload.ofCodePoint(0x26C5),
            TextPayload.ofCodePoint(0x1F325), TextPayload.ofCodePoint(0x1F326), TextPayload.ofCodePoint(0x2601),
            TextPayload.ofCodePoint(0x1F327), TextPayload.ofCodePoint(0x26C8), TextPayload.ofCodePoint(0x1F329),
            TextPayload.ofCodePoint(0x26A1), TextPayload.ofCodePoint(0xE11D), TextPayload.ofCodePoint(0x1F4A5),
            TextPayload.ofCodePoint(0x2744), TextPayload.ofCodePoint(0x1F328), TextPayload.ofCodePoint(0x2603),
            TextPayload.ofCodePoint(0x26C4), TextPayload.ofCodePoint(0x1F32C), TextPayload.ofCodePoint(0x1F4A8),
            TextPayload.ofCodePoint(0x1F32A), TextPayload.ofCodePoint(0x1F32B), TextPayload.ofCodePoint(0x2602),
            TextPayload.ofCodePoint(0x2614), TextPayload.ofCodePoint(0x1F4A6), TextPayload.ofCodePoint(0x1F4A7),
            TextPayload.ofCodePoint(0x1F30A)
    };
}
