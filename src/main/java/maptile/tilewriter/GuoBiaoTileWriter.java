/*
 * Saves tiles as single image files under a root folder laid out as L<level>/R<row>/C<col>.<ext>,
 * using plain decimal numbers. The constructor creates the root. Each write checks the format,
 * removes any existing jpg or png for that tile, creates missing level and row folders, and then
 * writes the bytes.
 */
package maptile.tilewriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import maptile.TileInfo;
import maptile.util.FileUtil;

public class GuoBiaoTileWriter implements ITileWriter {
    private  String tileFolderPath;

    /**
     * 构造函数
     * @param bundleFolderPath 保存的文件夹路径
     */
    public GuoBiaoTileWriter(String bundleFolderPath){
        tileFolderPath = bundleFolderPath;

        if (!FileUtil.isDirExsit(tileFolderPath)) {
            FileUtil.mkdirs(tileFolderPath);
        }
    }

    /**
     * 保存瓦片
     * @param tileInfo 瓦片信息
     * @return 是否保存成功
     */
    @Override
    public Boolean write(TileInfo tileInfo){
        String extension=tileInfo.getFormat().toLowerCase(Locale.ROOT);
        if (!extension.equals("jpg") && !extension.equals("png")){
            throw new RuntimeException("图像格式当前只能是png或jpg");
        }
        // The old file is removed only after the format check, so a rejected format keeps the
        // existing tile.
        delete(tileInfo.getLevel(), tileInfo.getRow(),tileInfo.getCol());

        // Unpadded decimal names: level 3, row 12, col 7 as png ends up at root/L3/R12/C7.png.
        String levelPath=tileFolderPath + File.separator + "L" + tileInfo.getLevel();
        if (!FileUtil.isDirExsit(levelPath)) {
            FileUtil.mkdirs(levelPath);
        }
        String rowPath=levelPath + File.separator + "R" + tileInfo.getRow();
        if (!FileUtil.isDirExsit(rowPath)) {
            FileUtil.mkdirs(rowPath);
        }
        String imagePath=rowPath + File.separator + "C" + tileInfo.getCol() + "." + extension;
        // Opening the stream creates or truncates the file; any I/O failure surfaces as a
        // RuntimeException naming the tile.
        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
            fos.write(tileInfo.getData(), 0, tileInfo.getData().length);
            fos.flush();
        }catch (Exception ex) {
            throw new RuntimeException(String.format("写入瓦片出错【%d,%d,%d】:{%s}", tileInfo.getLevel(), tileInfo.getRow(), tileInfo.getCol(), ex.getMessage()));
        }
        return true;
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

        String targetPath= tileFolderPath + File.separator + "L" + level + File.separator + "R" + row + File.separator + "C" + col;

        // Checks jpg before png and returns after the first file it finds, passing on that file's
        // delete result; when neither exists the tile counts as already deleted and true is
        // returned.
        String realTargetPath = targetPath + ".jpg";
        File file = null;
        if(FileUtil.isFileExsit(realTargetPath)){
            file = new File(realTargetPath);
            return file.delete();
        }

        realTargetPath = targetPath + ".png";
        if(FileUtil.isFileExsit(realTargetPath)){
            file = new File(realTargetPath);
            return file.delete();
        }

        return true;
    }

}
