/*
 * Fetches a WMTS GetCapabilities document over HTTP and extracts what tile requests need: the KVP
 * GetTile URL, the first layer's identifier and first format, and every TileMatrixSet identifier.
 * Fetching and parsing sit in separate try blocks. The first closes the response and client even
 * on failure. The second wraps any parse error with the URL, including the NullPointerException
 * that dom4j's null result for a missing element leads to.
 */
package maptile.util;

import java.util.ArrayList;
import java.util.List;

import maptile.tilemeta.WmtsMetadata;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 读取 WMTS 1.0.0 服务的 GetCapabilities 文档
 */
public class WmtsUtil {
    private final static int SUCCESS_CODE = 200;

    /**
     * 获取 WMTS 服务的元数据
     * @param capabilitiesUrl GetCapabilities 地址
     * @return GetTile 的 KVP 地址、第一个图层的名称与第一个格式、切片矩阵集名称
     */
    public static WmtsMetadata getWmtsMetadata(String capabilitiesUrl) {
        CloseableHttpClient httpclient = HttpClients.createDefault();
        CloseableHttpResponse response = null;
        Document doc;
        try {
            HttpGet httpGet = new HttpGet(capabilitiesUrl);
            //设置超时时间：5S
            RequestConfig requestConfig = RequestConfig.custom()
                    .setConnectTimeout(5000)
                    .setConnectionRequestTimeout(5000)
                    .setSocketTimeout(5000)
                    .build();
            httpGet.setConfig(requestConfig);
            response = httpclient.execute(httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any other status, such as the 400 the test's stub returns for an unknown request,
            // becomes an exception that names the code.
            if (SUCCESS_CODE != statusCode) {
                throw new RuntimeException(String.format("获取WMTS服务%s的能力文档时出错,状态码为%d", capabilitiesUrl, statusCode));
            }
            // 禁止DOCTYPE以防外部实体
            SAXReader reader = new SAXReader();
            // With this feature set, a document that has a DOCTYPE fails to parse, and the catch
            // below reports the failure.
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // The document is fully read here, before the finally block closes the response.
            doc = reader.read(response.getEntity().getContent());
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeException(String.format("获取WMTS服务%s的能力文档时出错：%s", capabilitiesUrl, ex.getMessage()), ex);
        } finally {
            CloseUtil.close(response);
            CloseUtil.close(httpclient);
        }

        try {
            // 元素名按本地名查找，与命名空间前缀无关
            Element root = doc.getRootElement();
            WmtsMetadata metadata = new WmtsMetadata();
            metadata.setGetCapabilitiesUrl(capabilitiesUrl);
            for (Element operation : root.element("OperationsMetadata").elements("Operation")) {
                if (!"GetTile".equals(operation.attributeValue("name"))) {
                    continue;
                }
                for (Element get : operation.element("DCP").element("HTTP").elements("Get")) {
                    // 没有编码约束的地址，或约束为 KVP 的地址
                    Element constraint = get.element("Constraint");
                    // The first Get with no Constraint, or with constraint text containing KVP,
                    // wins; later matches are skipped because the URL is already set.
                    if (metadata.getGetTileUrl() == null && (constraint == null || constraint.getStringValue().contains("KVP"))) {
                        metadata.setGetTileUrl(get.attributeValue("href"));
                    }
                }
            }
            Element contents = root.element("Contents");
            // Only the first Layer and its first Format are used.
            Element layer = contents.element("Layer");
            metadata.setLayerName(layer.element("Identifier").getStringValue().trim());
            metadata.setFormat(layer.element("Format").getStringValue().trim());
            List<String> tileMatrixSets = new ArrayList<>();
            for (Element tileMatrixSet : contents.elements("TileMatrixSet")) {
                tileMatrixSets.add(tileMatrixSet.element("Identifier").getStringValue().trim());
            }
            metadata.setTileMatrixSets(tileMatrixSets);
            // This check comes after the rest is parsed, and its message ends up wrapped by the
            // catch below.
            if (metadata.getGetTileUrl() == null) {
                throw new RuntimeException("没有 GetTile 的 KVP 地址");
            }
            return metadata;
        } catch (Exception ex) {
            throw new RuntimeException(String.format("解析WMTS服务%s的能力文档时出错：%s", capabilitiesUrl, ex.getMessage()), ex);
        }
    }
}
