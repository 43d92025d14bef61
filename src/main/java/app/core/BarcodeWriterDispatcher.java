/*
 * Picks a concrete barcode writer from the requested format's ordinal and hands the whole encode
 * call to it unchanged. A new writer is built on every call, so calls share no state and need no
 * order. Formats whose ordinal has no case are rejected with an IllegalArgumentException before
 * any encoding happens. The dispatcher adds no checks of its own on contents, size or hints; the
 * chosen writer decides how to treat them.
 */
package app.core;

import com.google.zxing.WriterException;

import java.util.Map;

public final class BarcodeWriterDispatcher implements BarcodeWriter {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        BarcodeWriter writer;
        // Case values are the ordinals of BarcodeFormat.
        switch (format.ordinal()) {
            case 0:
                writer = new AztecWriter();
                break;
            case 1:
                writer = new CodaBarWriter();
                break;
            case 2:
                writer = new Code39Writer();
                break;
            case 3:
                writer = new Code93Writer();
                break;
            case 4:
                writer = new Code128Writer();
                break;
            case 5:
                writer = new DataMatrixWriter();
                break;
            case 6:
                writer = new EAN8Writer();
                break;
            case 7:
                writer = new EAN13Writer();
                break;
            case 8:
                writer = new ITFWriter();
                break;
            // Ordinals 9, 12 and 13 have no case and fall through to the default branch, as does
            // any ordinal above 15.
            case 10:
                writer = new PDF417Writer();
                break;
            case 11:
                writer = new QRCodeWriter();
                break;
            case 14:
                writer = new UPCAWriter();
                break;
            case 15:
                writer = new UPCEWriter();
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        // The same format is passed on, so each writer receives the format it was chosen for along
        // with the caller's dimensions and hints.
        return writer.encode(contents, format, width, height, hints);
    }
}
