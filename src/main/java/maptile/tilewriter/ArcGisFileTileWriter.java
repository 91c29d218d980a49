package maptile.tilewriter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.Locale;

import maptile.TileInfo;
import maptile.util.FileUtil;

/**
 * Writes each tile as its own image file under _alllayers, in level, row and column folders.
 */
public class ArcGisFileTileWriter implements ITileWriter {
    private  String tileFolderPath;

    /**
     * 构造函数
     * @param bundleFolderPath 保存的文件夹路径（里面有_alllayers）了
     */
    public ArcGisFileTileWriter(String bundleFolderPath){
        tileFolderPath = Paths.get(bundleFolderPath, "_alllayers").toFile().getPath();
    }

    /**
     * 保存瓦片
     * @param level 瓦片级别
     * @param row 瓦片行号
     * @param col 瓦片列号
     * @param imageBytes 瓦片数据
     * @param format 瓦片图片类型（jpg 或 png）
     * @return 是否写入成功
     */
    public Boolean write(int level, int row, int col, byte[] imageBytes, String format){
        if (!"jpg".equals(format) && !"png".equals(format)){
            throw new RuntimeException("图像格式当前只能是png或jpg");
        }
        // Clears an existing png or jpg for this tile after the format check, so a rejected write
        // keeps the old file.
        delete(level, row, col);

        if (!FileUtil.isDirExsit(tileFolderPath)) {
            FileUtil.mkdirs(tileFolderPath);
        }
        // Level folders use two decimal digits, so level 5 gives L05.
        String levelPath = Paths.get(tileFolderPath, String.format("L%02d",level)).toFile().getPath();
        if (!FileUtil.isDirExsit(levelPath)){
            FileUtil.mkdirs(levelPath);
        }
        // Row and column names use eight lowercase hex digits, so row 300 gives R0000012c.
        String rowPath = Paths.get(levelPath, String.format("R%08x", row)).toFile().getPath();
        if (!FileUtil.isDirExsit(rowPath)){
            FileUtil.mkdirs(rowPath);
        }

        String imagePath = Paths.get(rowPath, String.format("C%08x.%s", col, format)).toFile().getPath();
        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
            fos.write(imageBytes, 0, imageBytes.length);
            fos.flush();
        }catch (Exception ex) {
            throw new RuntimeException(String.format("写入瓦片出错【%d,%d,%d】:{%s}", level, row, col, ex.getMessage()));
        }
        return true;
    }

    /**
     * 保存瓦片
     * @param tileInfo 瓦片信息
     * @return 是否保存成功
     */
    @Override
    public Boolean write(TileInfo tileInfo){
        // Null or empty data returns false without touching disk, so an existing tile is kept.
        if(tileInfo.getData() == null || tileInfo.getData().length == 0){
            return false;
        }
        // Format is lowercased with Locale.ROOT so that PNG or JPG pass the check in write
        // whatever the default locale is.
        return write(tileInfo.getLevel(), tileInfo.getRow(), tileInfo.getCol(),tileInfo.getData(), tileInfo.getFormat().toLowerCase(Locale.ROOT));
    }

    /**
     * 删除瓦片
     * @param level 瓦片级别
     * @param row 瓦片行号
     * @param col 瓦片列号
     * @return 删除是否成功
     */
    @Override
    public Boolean delete(Integer level, Integer row, Integer col){
        // With no _alllayers folder there is nothing to delete, and that counts as success.
        if (!FileUtil.isDirExsit(tileFolderPath)) {
            return true;
        }
        String[] extensions = {"png", "jpg"};
        // Returns the result of deleting the first matching file; returns true when neither file
        // exists.
        for (String extension : extensions) {
            String imagePath = Paths.get(tileFolderPath, String.format("L%02d", level), String.format("R%08x", row), String.format("C%08x.%s", col, extension)).toString();
            File file = null;
            if(FileUtil.isFileExsit(imagePath)){
                try {
                    file = new File(imagePath);
                    return file.delete();
                }catch (Exception ex) {
                    throw new RuntimeException(String.format("删除瓦片出错【%d,%d,%d】:{%s}", level, row, col, ex.getMessage()));
                }
            }

        }
        return true;
    }

}
