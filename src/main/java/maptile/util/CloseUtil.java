/*
 * Closes a resource while swallowing any exception, so cleanup in a finally block, as in WmtsUtil,
 * cannot replace the error already being thrown.
 */
package maptile.util;

import java.io.Closeable;

/**
 * 关闭资源的辅助方法
 */
public class CloseUtil {
    /**
     * 静默关闭资源，null 时不做任何处理
     * @param closeable 要关闭的资源
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // 关闭失败时忽略
        }
    }
}
