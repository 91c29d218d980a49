package maptile.util;

import java.io.File;

/**
 * 文件与目录的辅助方法
 */
public class FileUtil {
    /**
     * 目录是否存在
     * @param path 目录路径
     * @return 存在且为目录时为 true
     */
    public static boolean isDirExsit(String path) {
        return new File(path).isDirectory();
    }

    /**
     * 文件是否存在
     * @param path 文件路径
     * @return 存在且为文件时为 true
     */
    public static boolean isFileExsit(String path) {
        return new File(path).isFile();
    }

    /**
     * 创建目录（含不存在的上级目录）
     * @param path 目录路径
     * @return 是否创建成功
     */
    public static boolean mkdirs(String path) {
        return new File(path).mkdirs();
    }

    /**
     * 获取包含指定路径的目录
     * @param path 文件或目录路径
     * @return 上级目录路径
     */
    public static String getDirectoryName(String path) {
        return new File(path).getAbsoluteFile().getParent();
    }
}
