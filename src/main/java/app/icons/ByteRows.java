package app.icons;

public class ByteRows {

    public byte[][] rows = new byte[][]{};

    public byte[] getRow(int j) {
        return rows[j];
    }
}
