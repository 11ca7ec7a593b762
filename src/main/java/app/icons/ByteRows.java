package app.icons;

public class ByteRows {

    // placeholder for the missing glyph art: one blank 1x1 PNG, shared by every glyph
    static final byte[] BLANK = new byte[]{
        -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 1,
        8, 6, 0, 0, 0, 31, 21, -60, -119, 0, 0, 0, 11, 73, 68, 65, 84, 120, -38, 99, 96, 0,
        2, 0, 0, 5, 0, 1, -23, -6, -36, -40, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126
    };

    public byte[][] rows = new byte[][]{BLANK, BLANK, BLANK, BLANK, BLANK, BLANK};

    public byte[] getRow(int j) {
        return rows[j];
    }
}
