/*
 * Forwards each decoded socket packet to the connection manager as a "packet" event.
 */
package app.core;

public class PacketListener implements PacketParser.Decoder.Callback {
  public final ConnectionManager bus;

  public PacketListener(ConnectionManager bus) {
    this.bus = bus;
  }

  public void onPacket(SocketPacket packet) {
    bus.emit("packet", (Object)packet);
  }
}
