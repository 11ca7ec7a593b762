/*
 * getPngImage never reads its index, so any int returns the same BLANK array.
 */
package app.icons;

// Placeholder for missing glyph art: every image is ByteRows' one blank PNG.
public class IconImages extends ByteRows {

    public byte[] getPngImage(int i) {
        return BLANK;
    }
}
