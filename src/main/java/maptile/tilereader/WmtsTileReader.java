/*
 * Downloads one WMTS tile over HTTP and wraps its bytes in a TileInfo. The template given at
 * construction must carry three %d placeholders in the order level, row, column, as the one built
 * by TileReaderFactory does. Each call opens and closes its own HttpClient, so calls share no
 * connection state. Any non-200 status or exception is logged and reported as null rather than
 * thrown.
 */
package maptile.tilereader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import maptile.TileInfo;
import maptile.util.CloseUtil;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WmtsTileReader implements ITileReader{

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    private final static int SUCCESS_CODE = 200;
    private String wmtsUrl;
    public WmtsTileReader(String wmtsUrl){
        this.wmtsUrl = wmtsUrl;
    }

    /**
     * 获取 WMTS 服务的瓦片
     * @param level 瓦片级别
     * @param row 行号
     * @param col 列号
     * @return 瓦片信息
     */
    @Override
    public TileInfo getTileInfo(int level, int row, int col) {
        // Fills the placeholders in order; for level 3, row 5, col 7 the template's tail becomes
        // tilematrix=3&tilerow=5&tilecol=7.
        String targetUrl = String.format(wmtsUrl, level, row,col);
        // 创建默认的httpClient实例
        CloseableHttpClient httpclient = HttpClients.createDefault();
        CloseableHttpResponse response = null;
        try {
            // 创建httpGet
            HttpGet httpGet = new HttpGet(targetUrl);
            //设置超时时间：5S
            RequestConfig requestConfig = RequestConfig.custom()
                    .setConnectTimeout(5000)
                    .setConnectionRequestTimeout(5000)
                    .setSocketTimeout(5000)
                    .build();
            httpGet.setConfig(requestConfig);
            response = httpclient.execute(httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            // Only exactly 200 counts as success; every other code, including other 2xx codes,
            // returns null without reading the body.
            if(SUCCESS_CODE !=statusCode ){//请求失败
                logger.error(String.format("获取瓦片【%d,%d,%d】时出错,状态码为%d", level,row,col,statusCode));
                return null;
            }

            HttpEntity httpEntity = response.getEntity();
            InputStream inputStream = httpEntity.getContent();

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies the whole body into memory in 1 KB chunks until read returns -1, so the
            // complete tile is held as one byte array.
            while((len=inputStream.read(buffer)) !=-1){
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            outStream.close();
            inputStream.close();
            TileInfo tileInfo = new TileInfo();
            tileInfo.setLevel(level);
            tileInfo.setCol(col);
            tileInfo.setRow(row);
            tileInfo.setFormat("png");
            tileInfo.setData(data);
            return tileInfo;
        } catch (Exception e) {
            logger.error(String.format("获取瓦片【%d,%d,%d】时出错：%s", level,row,col,e.getMessage()));
            return null;
        } finally {
            CloseUtil.close(response);
            CloseUtil.close(httpclient);
        }
    }
}
