package app.env;

public class ByteHeaderUtils {
    /**
     * 从字节数组获取头部信息。
     *
     * @param message 输入的字节数组
     * @return 包含头部信息的字节数组
     */
    public static byte[] extractHeader(byte[] message) {
        // The header is always the first 5 bytes; shorter input throws
        // ArrayIndexOutOfBoundsException.
        byte[] header = new byte[5];
        System.arraycopy(message, 0, header, 0, 5);
        return header;
    }

    /**
     * 移除字节数组的头部信息。
     *
     * @param message 输入的字节数组
     * @return 去除头部后的字节数组
     */
    public static byte[] stripHeader(byte[] message) {
        // A 12-byte message yields 7 bytes; fewer than 5 bytes makes the size negative and throws.
        byte[] cleaned = new byte[message.length - 5];
        System.arraycopy(message, 5, cleaned, 0, message.length - 5);
        return cleaned;
    }
}
