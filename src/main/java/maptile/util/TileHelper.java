package maptile.util;

/**
 * 紧凑格式（bundle）瓦片的辅助方法
 */
public class TileHelper {
    /**
     * 获取瓦片所在 bundle 的名称：R 与 C 各接 4 位小写十六进制的 bundle 起始行、起始列（128 的倍数）
     * @param col 瓦片列号
     * @param row 瓦片行号
     * @return bundle 名称，如第 300 行第 40 列为 R0100C0000
     */
    public static String GetBundleName(int col, int row) {
        return String.format("R%04xC%04x", (row / 128) * 128, (col / 128) * 128);
    }

    /**
     * 将数值转为 n 个字节，低位在前（小端序）
     * @param n 字节数
     * @param value 数值
     * @return 字节数组
     */
    public static byte[] Long2Bytes(int n, long value) {
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }
}
