/*
 * Turns packets into text. The nested encoder writes the type, then an optional code, text, number
 * and payload, always in that order. The decoder and buffer classes only hold decoding state and
 * collected byte chunks. parserError builds a ready-made packet from type 4 and the message
 * "parser error".
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

final public class PacketParser implements PacketCodec {

    public final static Logger LOGGER = Logger.getLogger(PacketParser.class.getName());

    public final static class PacketEncoder implements Encoder {
        public final String encode(final Packet packet) {
            final StringBuilder encoded = new StringBuilder(Integer.toString(packet.type));
            // Only types 5 and 6 carry the code, which is closed by a dash.
            if (5 == packet.type || 6 == packet.type) {
                encoded.append(packet.code).append("-");
            }
            // A null, empty or "/" text is left out. For example, type 2 with text "/", number 7
            // and payload "x" encodes as "27x", since a negative number would also be skipped.
            if (null != packet.text && 0 != packet.text.length() && !"/".equals(packet.text)) {
                encoded.append(packet.text).append(",");
            }
            if (0 <= packet.number) {
                encoded.append(packet.number);
            }
            if (null != packet.payload) {
                encoded.append(packet.payload);
            }
            // The level is checked first, so the format string is built only when FINE logging is
            // enabled.
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine(String.format("encoded %s as %s", packet, encoded));
            }
            return encoded.toString();
        }
    }

    public final static class PacketDecoder implements Decoder {
        public PacketBuffer buffer = null;
        public State state;

    }

    public static class PacketBuffer {
        public Packet packet;
        public List<byte[]> chunks;

        public PacketBuffer(final Packet packet) {
            super();
            this.packet = packet;
            chunks = new ArrayList<>();
        }
    }

    public static Packet parserError() {
        return new Packet<String>(4, "parser error");
    }

}
