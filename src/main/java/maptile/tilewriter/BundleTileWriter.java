/*
 * Writes tiles into compact bundle pairs: a .bundle data file and a .bundlx index, each pair
 * covering a 128 by 128 block of rows and columns at one level. A write makes sure both files
 * exist, caches the bundle's header values per level and bundle, checks whether the tile's slot
 * already holds data, appends a length-prefixed record to the bundle, rewrites the 60-byte header
 * from the cache, and then points the 5-byte index slot at the new record. The read-write lock
 * guards the cache and the file updates, while deletion only clears an index slot.
 */
package maptile.tilewriter;

import java.io.RandomAccessFile;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import maptile.TileInfo;
import maptile.util.FileUtil;
import maptile.util.TileHelper;

public class BundleTileWriter implements ITileWriter{
    private final String tileFolderPath;
    /**
     * Keyed by level and bundle name, e.g. "3_" followed by the name from
     * TileHelper.GetBundleName. Header values are read from disk once per key and then updated in
     * memory, so later header rewrites start from these values instead of rereading the file.
     */
    private final Map<String, BundleTileInfo> bundleTileDictionary = new HashMap<>();
    private final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    /**
     * 构造函数
     * @param bundleFolderPath 保存的文件夹路径（里面有_alllayers）了
     */
    public BundleTileWriter(String bundleFolderPath){
        tileFolderPath = Paths.get(bundleFolderPath, "_alllayers").toFile().getPath();
        bundleTileDictionary.clear();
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
        // Empty input is a successful no-op here, unlike write(TileInfo), which returns false for
        // the same case.
        if (imageBytes == null || imageBytes.length == 0)
            return true;
        String levelPath = Paths.get(tileFolderPath, String.format("L%02d", level)).toFile().getPath();

        String bundleName = TileHelper.GetBundleName(col, row);
        String key = String.format("%d_%s", level, bundleName);
        String bundlxFileName = Paths.get(levelPath, String.format("%s.bundlx", bundleName)).toFile().getPath();
        String bundleFileName = Paths.get(levelPath, String.format("%s.bundle", bundleName)).toFile().getPath();
        if (!bundleTileDictionary.containsKey(key)){
            readWriteLock.writeLock().lock();
            // Rechecked after taking the lock, since another thread may have added the key between
            // the first check and the lock.
            if (!bundleTileDictionary.containsKey(key)) {
                CreateEmptyCompactFiles(levelPath, bundleName);
                long maxTileSize = 0, tileCount = 0, totalTileSize = 0;
                try (RandomAccessFile bundleFile = new RandomAccessFile(bundleFileName, "r")) {
                    byte[] buffer = new byte[4];

                    //bundle头文件的内容（总共60字节）起始8-12是最大瓦片字节数，注意不是字节长度，在写入的时候它是要用的
                    bundleFile.seek(8);
                    bundleFile.read(buffer);
                    // Little-endian decode of four bytes; for example 0x10 0x00 0x01 0x00 gives 16
                    // + 65536 = 65552.
                    maxTileSize = (buffer[0] & 0xFF) + (buffer[1] & 0xFF) * 256L + (buffer[2] & 0xFF) * 65536L + (buffer[3] & 0xFF) * 16777216L;

                    //根据通用编码，从16-20的字节读取的数据是瓦片数量，但是实际的并不是上面的，它的计算公式是：16-20的字节数据/4
                    bundleFile.seek(16);
                    bundleFile.read(buffer);
                    tileCount = (buffer[0] & 0xFF) + (buffer[1] & 0xFF) * 256L + (buffer[2] & 0xFF) * 65536L + (buffer[3] & 0xFF) * 16777216L;
                    // 4个字节表示一个瓦片字节数
                    tileCount /= 4;

                    //bundle头文件从24-28表示所有瓦片的最后一个所在的位置
                    bundleFile.seek(24);
                    bundleFile.read(buffer);
                    // For a freshly created bundle all three header fields read as zero, because
                    // its 60-byte header is written as zeros.
                    totalTileSize = (buffer[0] & 0xFF) + (buffer[1] & 0xFF) * 256L + (buffer[2] & 0xFF) * 65536L + (buffer[3] & 0xFF) * 16777216L;

                    BundleTileInfo info = new BundleTileInfo();
                    // Snaps to the 128-tile block that contains the tile; row 300 gives rows 256
                    // through 383, and columns work the same way.
                    info.setStartRow((row / 128) * 128);
                    info.setEndRow((row / 128) * 128 + 127);
                    info.setStartCol((col / 128) * 128);
                    info.setEndCol((col / 128) * 128 + 127);
                    info.setTileCount((int) tileCount);
                    info.setMaxTileSize((int) maxTileSize);
                    info.setTotalTileSize((int) totalTileSize);
                    bundleTileDictionary.put(key, info);
                } catch (Exception ex) {
                    throw new RuntimeException(String.format("写瓦片出错【%d,%d,%d】:{%s}", level, row, col, ex.getMessage()));
                } finally {
                    readWriteLock.writeLock().unlock();
                }
            }

        }

        // bundlx文件头16字节，每个瓦片索引占5字节
        int offset = 16 + 5 * (128 * (col % 128) + row % 128);
        boolean hasImage = false;

        try (RandomAccessFile bundlxFile = new RandomAccessFile(bundlxFileName, "r");
             RandomAccessFile bundleFile = new RandomAccessFile(bundleFileName, "r")) {
            byte[] buffer = new byte[5];
            bundlxFile.seek(offset);
            bundlxFile.read(buffer);
            // Five-byte little-endian offset into the bundle file where this slot's record begins.
            long offsetBundle = (buffer[0] & 0xFF) + (buffer[1] & 0xFF) * 256L + (buffer[2] & 0xFF) * 65536L + (buffer[3] & 0xFF) * 16777216L + (buffer[4] & 0xFF) * 4294967296L;

            byte[] lengthBytes = new byte[4];
            bundleFile.seek(offsetBundle);
            bundleFile.read(lengthBytes);
            // Any nonzero byte in the 4-byte length at that offset marks the slot as already
            // holding a tile; an untouched slot points at a zeroed length written by
            // CreateEmptyBundle.
            int sum = (lengthBytes[0] & 0xFF) + (lengthBytes[1] & 0xFF) + (lengthBytes[2] & 0xFF) + (lengthBytes[3] & 0xFF);
            hasImage = sum > 0;

        } catch (Exception ex) {
            throw new RuntimeException(String.format("写瓦片出错【%d,%d,%d】:{%s}", level, row, col, ex.getMessage()));
        }

        long currentPosition = 0;
        // bundle文件，独占锁，防止bundle文件写入的时候和bundlx冲突出现问题
        readWriteLock.writeLock().lock();
        // 将数据写入bundle文件尾
        try (RandomAccessFile bundleFile = new RandomAccessFile(bundleFileName, "rw")) {
            // Records are only appended at the end, so rewriting a tile leaves its earlier bytes
            // in the file, no longer referenced by the index.
            long fileLength = bundleFile.length();
            bundleFile.seek(fileLength);
            currentPosition = bundleFile.getFilePointer();
            //写入头部 4个字节是数据长度，
            byte[] bytes = TileHelper.Long2Bytes(4, imageBytes.length);
            bundleFile.write(bytes);
            bundleFile.write(imageBytes);


            if (bundleTileDictionary.containsKey(key)) {
                BundleTileInfo bundleTileInfo = bundleTileDictionary.get(key);

                //更新文档头
                if (!hasImage) {
                    bundleTileInfo.setTileCount(bundleTileInfo.getTileCount() + 1);
                }
                bundleTileInfo.setMaxTileSize(Math.max(bundleTileInfo.getMaxTileSize(), imageBytes.length));
                // 4个字节记录流水长度，所以偏移位置为 currentPosition +4
                bundleTileInfo.setTotalTileSize((int) (currentPosition + 4 + imageBytes.length));
                bundleFile.seek(0);

                // Fifteen 4-byte values fill the 60-byte header that the empty bundle reserved;
                // the tile count is stored times four, matching the division applied when it is
                // read.
                long[] heads=new long[]{
                        3, 16 * 1024,bundleTileInfo.getMaxTileSize(),5,
                        bundleTileInfo.getTileCount() * 4L, 0, bundleTileInfo.getTotalTileSize(),0,
                        40, 0, 16,bundleTileInfo.getStartRow(),
                        bundleTileInfo.getEndRow(), bundleTileInfo.getStartCol(), bundleTileInfo.getEndCol()
                };
                for (long head : heads){
                    byte[] bytesHead = TileHelper.Long2Bytes(4, head);
                    bundleFile.write(bytesHead);

                }

            }
        }catch (Exception ex){
            throw new RuntimeException(String.format("写瓦片出错【%d,%d,%d】:{%s}", level, row, col, ex.getMessage()));
        }finally {
            readWriteLock.writeLock().unlock();
        }
        // The index is pointed at the new data only after that data has been appended to the
        // bundle.
        //更新索引偏移量
        try (RandomAccessFile bundlxFile = new RandomAccessFile(bundlxFileName,"rw")) {
            // Stores the record start, which is the length prefix rather than the image bytes; the
            // slot check above relies on this to find the 4-byte length.
            bundlxFile.seek(offset);
            byte[] newLocation = TileHelper.Long2Bytes(5, currentPosition);
            bundlxFile.write(newLocation);
        }catch (Exception ex){
            throw new RuntimeException(String.format("写瓦片出错【%d,%d,%d】:{%s}", level, row, col, ex.getMessage()));
        }

        return true;
    }

    /**
     * 生成空的bundlx和bundle文件
     * @param folderPath 保存路径
     * @param bundleName bundle名称
     */
    private static void CreateEmptyCompactFiles(String folderPath, String bundleName) {
        String bundlxFileName = Paths.get(folderPath, String.format("%s.bundlx", bundleName)).toFile().getPath();
        String bundleFileName = Paths.get(folderPath, String.format("%s.bundle", bundleName)).toFile().getPath();

        if (!FileUtil.isDirExsit(folderPath)) {
            FileUtil.mkdirs(folderPath);
        }

        // Files that already exist are kept, so only the missing half of a bundle pair is created.
        if (!FileUtil.isFileExsit(bundlxFileName)){
            CreateEmptyBundlx(bundlxFileName);
        }

        if (!FileUtil.isFileExsit(bundleFileName))
            CreateEmptyBundle(bundleFileName);
    }

    private static void CreateEmptyBundlx(String bundlxFileName){
        try (RandomAccessFile bundlxFile = new RandomAccessFile(bundlxFileName,"rw")) {

            // These four values make up the 16 bytes that the slot offset formula skips.
            int[] heads = new int[]{3,16,16 * 1024, 5};
            for (int head: heads) {
                byte[] bytes = TileHelper.Long2Bytes(4, head);
                bundlxFile.write(bytes);
            }

            // Each slot starts out pointing at its own zero length in an empty bundle: slot i gets
            // 60 + 4 * i, so the first slot lands right after the 60-byte header.
            int offset = 60;
            // Column outer and row inner, so slot i corresponds to 128 * col + row, as computed in
            // write and delete.
            for (int colIndex = 0; colIndex < 128; colIndex++)
            {
                for (int rowIndex = 0; rowIndex < 128; rowIndex++)
                {
                    byte[] bytes = TileHelper.Long2Bytes(5,offset);
                    bundlxFile.write(bytes);
                    offset += 4;
                }
            }

            // A 16-byte trailer follows the 16384 five-byte slots, giving 16 + 81920 + 16 = 81952
            // bytes in all.
            int[] ends = new int[]{0,16,16,0};
            for (int end : ends) {
                byte[] bytes = TileHelper.Long2Bytes(4, end);
                bundlxFile.write(bytes);
            }

        }catch (Exception ex){
            throw new RuntimeException(String.format("创建bundlx文件出错:{%s}", ex.getMessage()));
        }

    }
    private static void CreateEmptyBundle(String bundleFileName){
        try (RandomAccessFile bundleFile = new RandomAccessFile(bundleFileName,"rw")) {
            int headLength = 60;
            byte[] defByte = new byte[headLength];

            // The header is left zeroed here; the first write fills it from the cache.
            bundleFile.write(defByte);

            byte[] bytes = new byte[4];
            // One zeroed 4-byte length per slot, 16384 in all, at the offsets the new index points
            // to, so an empty bundle is 60 + 65536 = 65596 bytes.
            for (int colIndex = 0; colIndex < 128; colIndex++)
            {
                for (int rowIndex = 0; rowIndex < 128; rowIndex++)
                {
                    bundleFile.write(bytes);
                }
            }
        }catch (Exception ex){
            throw new RuntimeException(String.format("创建Bundle文件出错:{%s}", ex.getMessage()));
        }

    }

    /**
     * 保存瓦片
     * @param tileInfo 瓦片信息
     * @return 是否保存成功
     */
    @Override
    public Boolean write(TileInfo tileInfo){
        // Missing or empty data is reported as false without touching any file.
        if(tileInfo.getData() == null || tileInfo.getData().length == 0){
            return false;
        }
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

        String bundleName = TileHelper.GetBundleName(col, row);
        String levelPath = Paths.get(tileFolderPath, String.format("L%02d", level)).toFile().getPath();
        String bundlxFileName = Paths.get(levelPath, String.format("%s.bundlx", bundleName)).toFile().getPath();
        int offset = 16 + 5 * (128 * (col % 128) + row % 128);
        byte[] invalidBytes = new byte[5];

        // bundlx文件，独占锁，防止bundlx文件写入的时候冲突出现问题
        readWriteLock.writeLock().lock();
        try (RandomAccessFile bundlxFile = new RandomAccessFile(bundlxFileName,"rw")) {
            bundlxFile.seek(offset);
            // Five zero bytes point the slot at offset 0; the record in the bundle, the cached
            // tile count and the header are all left as they are.
            bundlxFile.write(invalidBytes);
        }catch (Exception ex){
            throw new RuntimeException(String.format("删除瓦片出错【%d,%d,%d】:{%s}", level, row, col, ex.getMessage()));
        }finally {
            readWriteLock.writeLock().unlock();
        }
        return  true;
    }
}
