/*
 * Reads a tile cache's conf.xml and conf.cdi files into TilingSchemaInfo and EnvelopeN objects,
 * writes those objects back out as the same two XML files, and builds a TilingSchemaInfo from a
 * TileSchema. Reading goes through xml2Doc, which parses with DOCTYPE declarations rejected. It
 * then walks the dom4j tree with element(name) lookups, which return null for absent children.
 * Writing builds a fresh dom4j Document for each file and hands it to saveDocument, and
 * createSpatialRefElement is shared by both writers. All methods are static and share no state;
 * WriteMetaInfo writes conf.xml before conf.cdi, and the spatial reference in both files comes
 * from the envelope.
 */
package maptile.schema;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import maptile.Enum.EnumTileFormat;
import maptile.Enum.EnumTileOriginPosition;
import maptile.tilemeta.LODInfo;
import maptile.util.FileUtil;
import maptile.util.MyTuple;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class TilingSchemaHelper {
	/// <summary>
	/// 读取catche目标文件夹内容meta信息，返回meta信息对象Tuple<TilingSchemaInfo, EnvelopeN>
	/// </summary>
	/// <param name="folderPath">catche目标文件夹路径</param>
	/// <returns>meta信息对象Tuple<TilingSchemaInfo, EnvelopeN></returns>
	public static MyTuple<TilingSchemaInfo, EnvelopeN> ReadESRIMetaInfo(String folderPath) {
		// Both conf.xml and conf.cdi must exist in folderPath; if either is missing the result is
		// null rather than a tuple with a null half. A tuple can still carry a null schema,
		// because ReadFromFile returns null when level IDs repeat, while parse errors in either
		// file surface as RuntimeException.
		TilingSchemaInfo schemeInfo = null;
		String xmlFilePath = Paths.get(folderPath, "conf.xml").toFile().getPath();
		if (FileUtil.isFileExsit(xmlFilePath)) {
			schemeInfo = ReadFromFile(xmlFilePath);
			EnvelopeN envelope = null;
			String cdiFilePath = Paths.get(folderPath, "conf.cdi").toFile().getPath();
			if (FileUtil.isFileExsit(cdiFilePath)) {
				// Reached only after conf.xml has been parsed, so a malformed conf.xml throws
				// before the presence of conf.cdi is even checked.
				envelope = ReadEnvelopeNFromFile(cdiFilePath);
				return new MyTuple<TilingSchemaInfo, EnvelopeN>(schemeInfo, envelope);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/// <summary>
	/// 从指定xml文件中读取切片信息
	/// </summary>
	/// <param name="xmlPath">xml文件路径</param>
	/// <returns>切片信息对象TilingSchemaInfo</returns>
	public static TilingSchemaInfo ReadFromFile(String xmlPath) {
		// Returns null for a missing file, null for repeated LevelIDs, and otherwise a populated
		// object. Any other failure is caught below and rethrown as a RuntimeException carrying
		// the path and the original message, including a NullPointerException from an absent
		// required element or a NumberFormatException from bad text.
		if (FileUtil.isFileExsit(xmlPath) == false) {
			return null;
		}
		TilingSchemaInfo tilingSchemeInfo = new TilingSchemaInfo();
		try {

			Document doc = xml2Doc(xmlPath);
			Element confXml = doc.getRootElement();
			TileCacheInfo cacheInfo = new TileCacheInfo();

			// TileOrigin/X, TileOrigin/Y, TileCols, TileRows and DPI are required: dom4j's
			// element() returns null for a missing child, so the chained calls fail and the catch
			// turns that into a RuntimeException.
			double x = Double
					.parseDouble(confXml.element("TileCacheInfo").element("TileOrigin").element("X").getStringValue());
			double y = Double
					.parseDouble(confXml.element("TileCacheInfo").element("TileOrigin").element("Y").getStringValue());

			TileOrigin tileOrigin = new TileOrigin();
			tileOrigin.setX(x);
			tileOrigin.setY(y);

			cacheInfo.setTileOrigin(tileOrigin);

			cacheInfo.setTileCols(
					Integer.parseInt(confXml.element("TileCacheInfo").element("TileCols").getStringValue()));
			cacheInfo.setTileRows(
					Integer.parseInt(confXml.element("TileCacheInfo").element("TileRows").getStringValue()));
			cacheInfo.setDpi(Integer.parseInt(confXml.element("TileCacheInfo").element("DPI").getStringValue()));
			// PreciseDPI is optional; when it is absent the cache info keeps whatever value a new
			// TileCacheInfo starts with.
			if (confXml.element("TileCacheInfo").element("PreciseDPI") != null) {
				cacheInfo.setPreciseDPI(
						Integer.parseInt(confXml.element("TileCacheInfo").element("PreciseDPI").getStringValue()));
			}

			// 记录Shape
			cacheInfo.setShapeWkt("");

			// 读取投影信息
			SpatialReference sr = new SpatialReference();
			// Each SpatialReference child is optional and read independently; when the
			// SpatialReference element itself is missing, no reference is set on the cache info at
			// all. Boolean.parseBoolean yields true only for the text true in any letter case, so
			// any other HighPrecision text becomes false.
			if (confXml.element("TileCacheInfo").element("SpatialReference") != null) {
				if (confXml.element("TileCacheInfo").element("SpatialReference").element("WKT") != null) {
					sr.setWkt(confXml.element("TileCacheInfo").element("SpatialReference").element("WKT")
							.getStringValue());
				}
				if (confXml.element("TileCacheInfo").element("SpatialReference").element("HighPrecision") != null) {
					sr.setHighPrecision(Boolean.parseBoolean(confXml.element("TileCacheInfo")
							.element("SpatialReference").element("HighPrecision").getStringValue()));
				}
				if (confXml.element("TileCacheInfo").element("SpatialReference").element("XOrigin") != null) {
					sr.setxOrigin(Double.parseDouble(confXml.element("TileCacheInfo").element("SpatialReference")
							.element("XOrigin").getStringValue()));
				}
				if (confXml.element("TileCacheInfo").element("SpatialReference").element("YOrigin") != null) {
					sr.setyOrigin(Double.parseDouble(confXml.element("TileCacheInfo").element("SpatialReference")
							.element("YOrigin").getStringValue()));
				}
				if (confXml.element("TileCacheInfo").element("SpatialReference").element("ZScale") != null) {
					sr.setzScale(Double.parseDouble(confXml.element("TileCacheInfo").element("SpatialReference")
							.element("ZScale").getStringValue()));
				}
				if (confXml.element("TileCacheInfo").element("SpatialReference").element("MOrigin") != null) {
					sr.setmOrigin(Double.parseDouble(confXml.element("TileCacheInfo").element("SpatialReference")
							.element("MOrigin").getStringValue()));
				}
				if (confXml.element("TileCacheInfo").element("SpatialReference").element("MScale") != null) {
					sr.setmScale(Double.parseDouble(confXml.element("TileCacheInfo").element("SpatialReference")
							.element("MScale").getStringValue()));
				}
				if (confXml.element("TileCacheInfo").element("SpatialReference").element("XYTolerance") != null) {
					sr.setxYTolerance(Double.parseDouble(confXml.element("TileCacheInfo").element("SpatialReference")
							.element("XYTolerance").getStringValue()));
				}
				if (confXml.element("TileCacheInfo").element("SpatialReference").element("ZTolerance") != null) {
					sr.setzTolerance(Double.parseDouble(confXml.element("TileCacheInfo").element("SpatialReference")
							.element("ZTolerance").getStringValue()));
				}
				if (confXml.element("TileCacheInfo").element("SpatialReference").element("MTolerance") != null) {
					sr.setmTolerance(Double.parseDouble(confXml.element("TileCacheInfo").element("SpatialReference")
							.element("MTolerance").getStringValue()));
				}
				Element leftLongitudeElement = confXml.element("TileCacheInfo").element("SpatialReference")
						.element("LeftLongitude");
				if (leftLongitudeElement != null) {
					sr.setLeftLongitude(Double.parseDouble(leftLongitudeElement.getStringValue()));
				}
				if (confXml.element("TileCacheInfo").element("SpatialReference").element("WKID") != null) {
					sr.setwKID(Integer.parseInt(confXml.element("TileCacheInfo").element("SpatialReference")
							.element("WKID").getStringValue()));
				}
				if (confXml.element("TileCacheInfo").element("SpatialReference").element("LatestWKID") != null) {
					sr.setLatestWKID(Integer.parseInt(confXml.element("TileCacheInfo").element("SpatialReference")
							.element("LatestWKID").getStringValue()));
				}
				cacheInfo.setSpatialReference(sr);
			}

			// 读取层级
			int lodsCount = confXml.element("TileCacheInfo").element("LODInfos").elements().size();
			LODInfo[] lodInfoList = new LODInfo[lodsCount];
			HashSet<Integer> levels = new HashSet<Integer>();
			for (int i = 0; i < lodsCount; i++) {
				lodInfoList[i] = new LODInfo();
				int levelID = Integer.parseInt(confXml.element("TileCacheInfo").element("LODInfos").elements()
						.get(i).element("LevelID").getStringValue());
				lodInfoList[i].setLevelID(levelID);
				double scale = Double.parseDouble(confXml.element("TileCacheInfo").element("LODInfos")
						.elements().get(i).element("Scale").getStringValue());
				lodInfoList[i].setScale(scale);

				double resolution = Double
						.parseDouble(confXml.element("TileCacheInfo").element("LODInfos").elements().get(i)
								.element("Resolution").getStringValue());
				lodInfoList[i].setResolution(resolution);
				// 判断是否存在重复的levelID
				if (levels.contains(levelID) == true) {
					return null;
				} else {
					levels.add(levelID);
				}
			}

			// 转到list方便添加删除
			List<LODInfo> lstLODInfos =new ArrayList<LODInfo>(Arrays.asList(lodInfoList));
			cacheInfo.setlODInfos(lstLODInfos);

			TileImageInfo imageInfo = new TileImageInfo();
			// 切图格式
			String format = confXml.element("TileImageInfo").element("CacheTileFormat").getStringValue().toUpperCase(Locale.ROOT);
			EnumTileFormat tileFormat = EnumTileFormat.PNG32;
			if (("WEBP").equals(format)) {
				tileFormat = EnumTileFormat.WEBP;
			} else if (format.contains("PNG24")) {
				tileFormat = EnumTileFormat.PNG24;
			} else if (format.contains("PNG")) {
				tileFormat = EnumTileFormat.PNG32;
			} else if (("JPG").equals(format) || ("JPEG").equals(format)) {
				tileFormat = EnumTileFormat.JPG;
			} else {
				tileFormat = EnumTileFormat.MIXED;
			}

			// The stored format is the enum's string form, not the original file text, so
			// writeConfXml later emits this normalized value.
			imageInfo.setCacheTileFormat(tileFormat.toString());
			imageInfo.setCompressionQuality(
					Integer.parseInt(confXml.element("TileImageInfo").element("CompressionQuality").getStringValue()));
			imageInfo.setAntialiasing(
					Boolean.parseBoolean(confXml.element("TileImageInfo").element("Antialiasing").getStringValue()));
			// 读取起始位置，默认数左上角
			EnumTileOriginPosition orgPos = EnumTileOriginPosition.LeftTop;
			// TileOriginPosition lives under TileCacheInfo. When present, its text must exactly
			// match an EnumTileOriginPosition constant name, because valueOf is case-sensitive and
			// throws otherwise, and the catch converts that into a RuntimeException.
			Element orgPosEle = confXml.element("TileCacheInfo").element("TileOriginPosition");
			if (orgPosEle != null) {
				String originPosition = orgPosEle.getStringValue();
				orgPos = EnumTileOriginPosition.valueOf(originPosition);
			}
			cacheInfo.setTileOriginPosition(orgPos);

			// 读取所存储方式
			CacheStorageInfo storageInfo = new CacheStorageInfo();
			// When CacheStorageInfo exists, both StorageFormat and PacketSize are required; only
			// the absence of the whole element selects the default format with packet size 128.
			if (confXml.element("CacheStorageInfo") != null) {
				storageInfo.setStorageFormat(
						confXml.element("CacheStorageInfo").element("StorageFormat").getStringValue());
				storageInfo.setPacketSize(
						Integer.parseInt(confXml.element("CacheStorageInfo").element("PacketSize").getStringValue()));
			} else {
				// 默认为国标方案
				storageInfo.setStorageFormat("esriMapCacheStorageModeGuobiao");
				storageInfo.setPacketSize(128);
			}

			tilingSchemeInfo.setCacheInfo(cacheInfo);
			tilingSchemeInfo.setImageInfo(imageInfo);
			tilingSchemeInfo.setStorageInfo(storageInfo);

		} catch (Exception ex) {
			throw new RuntimeException(String.format("读取自定义文件%s失败，错误信息:\n", xmlPath) + ex.getMessage());
		}
		return tilingSchemeInfo;
	}

	/// <summary>
	/// 从指定地址读取Cdi文件，形成EnvelopeN对象
	/// </summary>
	/// <param name="cdiFilePath">Cdi文件路径</param>
	/// <returns>EnvelopeN对象</returns>
	public static EnvelopeN ReadEnvelopeNFromFile(String cdiFilePath) {
		// A missing file yields null. Absent XMin, XMax, YMin, YMax or spatial-reference children
		// are skipped and leave EnvelopeN's initial values, while unparsable numbers are rethrown
		// as RuntimeException with the path.
		if (FileUtil.isFileExsit(cdiFilePath) == false) {
			return null;
		}

		try {

			Document doc = xml2Doc(cdiFilePath);
			Element confCdi = doc.getRootElement();

			EnvelopeN envelopeN = new EnvelopeN();

			if (confCdi.element("XMin") != null) {
				envelopeN.setxMin(Double.parseDouble(confCdi.element("XMin").getStringValue()));
			}
			if (confCdi.element("XMax") != null) {
				envelopeN.setxMax(Double.parseDouble(confCdi.element("XMax").getStringValue()));
			}
			if (confCdi.element("YMin") != null) {
				envelopeN.setyMin(Double.parseDouble(confCdi.element("YMin").getStringValue()));
			}
			if (confCdi.element("YMax") != null) {
				envelopeN.setyMax(Double.parseDouble(confCdi.element("YMax").getStringValue()));
			}

			// 读取投影信息
			SpatialReference sr = new SpatialReference();
			// Reads the same reference fields as the conf.xml reader, plus WKID first; if
			// SpatialReference is absent the envelope gets no reference.
			Element spatialReferenceElement = confCdi.element("SpatialReference");
			if (spatialReferenceElement != null) {
				if (spatialReferenceElement.element("WKT") != null) {
					sr.setWkt(spatialReferenceElement.element("WKT").getStringValue());
				}
				if (spatialReferenceElement.element("WKID") != null) {
					sr.setwKID(Integer.parseInt(spatialReferenceElement.element("WKID").getStringValue()));
				}
				if (spatialReferenceElement.element("HighPrecision") != null) {
					sr.setHighPrecision(Boolean.parseBoolean(spatialReferenceElement.element("HighPrecision").getStringValue()));
				}
				if (spatialReferenceElement.element("XOrigin") != null) {
					sr.setxOrigin(Double.parseDouble(spatialReferenceElement.element("XOrigin").getStringValue()));
				}
				if (spatialReferenceElement.element("YOrigin") != null) {
					sr.setyOrigin(Double.parseDouble(spatialReferenceElement.element("YOrigin").getStringValue()));
				}
				if (spatialReferenceElement.element("ZScale") != null) {
					sr.setzScale(Double.parseDouble(spatialReferenceElement.element("ZScale").getStringValue()));
				}
				if (spatialReferenceElement.element("MOrigin") != null) {
					sr.setmOrigin(Double.parseDouble(spatialReferenceElement.element("MOrigin").getStringValue()));
				}
				if (spatialReferenceElement.element("MScale") != null) {
					sr.setmScale(Double.parseDouble(spatialReferenceElement.element("MScale").getStringValue()));
				}
				if (spatialReferenceElement.element("XYTolerance") != null) {
					sr.setxYTolerance(Double.parseDouble(spatialReferenceElement.element("XYTolerance").getStringValue()));
				}
				if (spatialReferenceElement.element("ZTolerance") != null) {
					sr.setzTolerance(Double.parseDouble(spatialReferenceElement.element("ZTolerance").getStringValue()));
				}
				if (spatialReferenceElement.element("MTolerance") != null) {
					sr.setmTolerance(Double.parseDouble(spatialReferenceElement.element("MTolerance").getStringValue()));
				}

				if (spatialReferenceElement.element("LeftLongitude") != null) {
					sr.setLeftLongitude(Double.parseDouble(spatialReferenceElement.element("LeftLongitude").getStringValue()));
				}
				if (spatialReferenceElement.element("LatestWKID") != null) {
					sr.setLatestWKID(Integer.parseInt(spatialReferenceElement.element("LatestWKID").getStringValue()));
				}
				envelopeN.setSpatialReference(sr);
			}

			return envelopeN;

		} catch (Exception ex) {
			throw new RuntimeException(String.format("读取cdi文件%s失败，错误信息:\n", cdiFilePath) + ex.getMessage());
		}
	}

	/// <summary>
	/// 将两个切片信息写入指定切片文件夹
	/// </summary>
	/// <param name="schemaInfo">读取的切片文件</param>
	/// <param name="envelope">读取的Cdi文件</param>
	/// <param name="folderPath">切片信息写入文件夹路径</param>
	public static void WriteMetaInfo(TilingSchemaInfo schemaInfo, EnvelopeN envelope, String folderPath) {
		// Creates folderPath when absent, then writes conf.xml and conf.cdi under the same names
		// ReadESRIMetaInfo looks for, so a folder written here can be read back. Existing files
		// are replaced, because saveDocument opens them without append.
		if (!FileUtil.isDirExsit(folderPath)) {
			FileUtil.mkdirs(folderPath);
		}
		String xmlFilePath = Paths.get(folderPath, "conf.xml").toFile().toString();
		writeConfXml(xmlFilePath, schemaInfo, envelope);
		String cdiFilePath = Paths.get(folderPath, "conf.cdi").toFile().toString();
		writeConfCdi(cdiFilePath, envelope);
	}

	/// <summary>
	/// 将切片信息写入指定文件夹的xml中
	/// </summary>
	/// <param name="xmlFilePath">切片信息写入xml文件路径</param>
	/// <param name="schemaInfo">读取的切片文件</param>
	/// <param name="envelope">读取的Cdi文件</param>
	public static void writeConfXml(String xmlFilePath, TilingSchemaInfo schemaInfo, EnvelopeN envelope) {
		// The SpatialReference element comes from the envelope's reference, not from the schema's
		// cache info, so the envelope and its reference must be non-null. Children are written in
		// a fixed order: SpatialReference, TileOrigin, TileOriginPosition, tile size, the DPI
		// values, then LODInfos. ReadFromFile looks elements up by name and does not rely on this
		// order.
		Document doc = DocumentHelper.createDocument();

		Element root = doc.addElement("CacheInfo");
		root.addAttribute("xsi:type", "typens:CacheInfo");
		root.addAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		root.addAttribute("xmlns:xs", "http://www.w3.org/2001/XMLSchema");
		root.addAttribute("xmlns:typens", "http://www.esri.com/schemas/ArcGIS/10.1");

		// TileCacheInfo
		Element tileCacheInfoEle = root.addElement("TileCacheInfo");
		tileCacheInfoEle.addAttribute("xsi:type", "typens:TileCacheInfo");
		createSpatialRefElement(tileCacheInfoEle, envelope.getSpatialReference());
		TileCacheInfo tileCacheInfo = schemaInfo.getCacheInfo();
		Element tileOriginEle = tileCacheInfoEle.addElement("TileOrigin");
		tileOriginEle.addAttribute("xsi:type", "typens:PointN");
		tileOriginEle.addElement("X").addText(String.valueOf(tileCacheInfo.getTileOrigin().getX()));
		tileOriginEle.addElement("Y").addText(String.valueOf(tileCacheInfo.getTileOrigin().getY()));
		// Written through String.valueOf of the enum and parsed back by ReadFromFile with
		// EnumTileOriginPosition.valueOf, so the round trip holds as long as the enum's string
		// form is its constant name.
		tileCacheInfoEle.addElement("TileOriginPosition")
				.addText(String.valueOf(tileCacheInfo.getTileOriginPosition()));
		tileCacheInfoEle.addElement("TileCols").addText(String.valueOf(tileCacheInfo.getTileCols()));
		tileCacheInfoEle.addElement("TileRows").addText(String.valueOf(tileCacheInfo.getTileRows()));
		tileCacheInfoEle.addElement("DPI").addText(String.valueOf(tileCacheInfo.getDpi()));
		// PreciseDPI is always written, even though the reader treats it as optional.
		tileCacheInfoEle.addElement("PreciseDPI").addText(String.valueOf(tileCacheInfo.getPreciseDPI()));

		// LODInfos
		Element lodInfosEle = tileCacheInfoEle.addElement("LODInfos");
		lodInfosEle.addAttribute("xsi:type", "typens:ArrayOfLODInfo");
		// Entries are written in list order, and duplicates are not checked here; ReadFromFile
		// returns null if the written file contains a repeated LevelID.
		for (LODInfo lodInfo : tileCacheInfo.getlODInfos()) {
			Element lodInfoEle = lodInfosEle.addElement("LODInfo");
			lodInfoEle.addAttribute("xsi:type", "typens:LODInfo");
			lodInfoEle.addElement("LevelID").addText(String.valueOf(lodInfo.getLevelID()));
			lodInfoEle.addElement("Scale").addText(String.valueOf(lodInfo.getScale()));
			lodInfoEle.addElement("Resolution").addText(String.valueOf(lodInfo.getResolution()));
		}

		// TileImageInfo
		TileImageInfo tileImageInfo = schemaInfo.getImageInfo();
		Element tileImageInfoEle = root.addElement("TileImageInfo");
		tileImageInfoEle.addAttribute("xsi:type", "typens:TileImageInfo");
		tileImageInfoEle.addElement("CacheTileFormat").addText(tileImageInfo.getCacheTileFormat());
		tileImageInfoEle.addElement("CompressionQuality").addText(String.valueOf(tileImageInfo.getCompressionQuality()));
		tileImageInfoEle.addElement("Antialiasing").addText(String.valueOf(tileImageInfo.isAntialiasing()));

		// CacheStorageInfo
		CacheStorageInfo cacheStorageInfo = schemaInfo.getStorageInfo();
		Element cacheStorageInfoEle = root.addElement("CacheStorageInfo");
		cacheStorageInfoEle.addAttribute("xsi:type", "typens:CacheStorageInfo");
		cacheStorageInfoEle.addElement("StorageFormat").addText(cacheStorageInfo.getStorageFormat());
		cacheStorageInfoEle.addElement("PacketSize").addText(String.valueOf(cacheStorageInfo.getPacketSize()));

		saveDocument(xmlFilePath, doc);

	}

	/// <summary>
	/// 赛选用cdi写入
	/// </summary>
	/// <param name="xmlFilePath">赛选用cdi写入路径</param>
	/// <param name="envelope">Envelope</param>
	public static void writeConfCdi(String xmlFilePath, EnvelopeN envelope) {
		// Writes the four bounds and then the envelope's spatial reference; ReadEnvelopeNFromFile
		// finds each of these by element name.
		Document doc = DocumentHelper.createDocument();

		Element root = doc.addElement("EnvelopeN");
		root.addAttribute("xsi:type", "typens:EnvelopeN");
		root.addAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		root.addAttribute("xmlns:xs", "http://www.w3.org/2001/XMLSchema");
		root.addAttribute("xmlns:typens", "http://www.esri.com/schemas/ArcGIS/10.1");

		root.addElement("XMin").setText(String.valueOf(envelope.getxMin()));
		root.addElement("YMin").setText(String.valueOf(envelope.getyMin()));
		root.addElement("XMax").setText(String.valueOf(envelope.getxMax()));
		root.addElement("YMax").setText(String.valueOf(envelope.getyMax()));

		createSpatialRefElement(root, envelope.getSpatialReference());

		saveDocument(xmlFilePath, doc);

	}

	/**
	 * Chooses the xsi:type by looking for PROJCS in the WKT, matched only in all-upper or
	 * all-lower case. A WKT beginning PROJCS[ is typed as projected and one beginning GEOGCS[ as
	 * geographic, and mixed case such as Projcs also falls to geographic. spf and its WKT must be
	 * non-null, since contains is called on the WKT.
	 */
	private static Element createSpatialRefElement(Element parentElement, SpatialReference spf) {
		Element spatialReferenceEle = parentElement.addElement("SpatialReference");

		String cs = "";

		if (spf.getWkt().contains("PROJCS") || spf.getWkt().contains("projcs")) {
			cs = "typens:ProjectedCoordinateSystem";
		} else {
			cs = "typens:GeographicCoordinateSystem";
		}

		spatialReferenceEle.addAttribute("xsi:type", cs);
		spatialReferenceEle.addElement("WKT").setText(spf.getWkt());
		// Every field is written even if it was never set. XYScale and ZOrigin are emitted here
		// but not parsed by either reader, and HighPrecision is always the text true.
		spatialReferenceEle.addElement("XOrigin").setText(String.valueOf(spf.getxOrigin()));
		spatialReferenceEle.addElement("YOrigin").setText(String.valueOf(spf.getyOrigin()));
		spatialReferenceEle.addElement("XYScale").setText(String.valueOf(spf.getxYScale()));
		spatialReferenceEle.addElement("ZOrigin").setText(String.valueOf(spf.getzOrigin()));
		spatialReferenceEle.addElement("ZScale").setText(String.valueOf(spf.getzScale()));
		spatialReferenceEle.addElement("MOrigin").setText(String.valueOf(spf.getmOrigin()));
		spatialReferenceEle.addElement("MScale").setText(String.valueOf(spf.getmScale()));
		spatialReferenceEle.addElement("XYTolerance").setText(String.valueOf(spf.getxYTolerance()));
		spatialReferenceEle.addElement("ZTolerance").setText(String.valueOf(spf.getzTolerance()));
		spatialReferenceEle.addElement("MTolerance").setText(String.valueOf(spf.getmTolerance()));
		spatialReferenceEle.addElement("HighPrecision").setText("true");
		spatialReferenceEle.addElement("LeftLongitude").setText(String.valueOf(spf.getLeftLongitude()));
		spatialReferenceEle.addElement("WKID").setText(String.valueOf(spf.getwKID()));
		spatialReferenceEle.addElement("LatestWKID").setText(String.valueOf(spf.getLatestWKID()));

		return spatialReferenceEle;
	}

	/**
	 * FileOutputStream creates or truncates the file, and the output is pretty-printed UTF-8 with
	 * text escaping, so characters such as & and < in WKT or format text stay valid XML. The
	 * try-with-resources closes the stream even if writing throws. Any failure is rethrown as
	 * RuntimeException with the original exception kept as its cause.
	 */
	private static void saveDocument(String xmlFilePath, Document doc) {
		try (FileOutputStream out = new FileOutputStream(new File(xmlFilePath))) {
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");
			XMLWriter writer = new XMLWriter(out, format);
			writer.setEscapeText(true);// 转译特殊字符
			writer.write(doc);
			writer.flush();
			writer.close();

		} catch (Exception ex) {
			throw new RuntimeException(xmlFilePath + "写入失败", ex);
		}
	}

	/**
	 * setFeature throws SAXException if the underlying parser does not support the feature, and
	 * read throws DocumentException for missing or malformed files. Both become a RuntimeException
	 * that keeps only the message. A file containing a DOCTYPE is rejected outright.
	 */
	private static Document xml2Doc(String xmlPath) {
		try {
			// 读取XML文件，禁止DOCTYPE以防外部实体
			SAXReader reader = new SAXReader();
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = reader.read(new File(xmlPath));
			return doc;
		} catch (DocumentException | SAXException e) {
			throw new RuntimeException("xml解析失败:" + e.getMessage());
		}
	}

	/**
	 * Takes tile width, height and origin from the first level returned by convert2LODInfo, so at
	 * least one resolution is required; with none, lodInfos.get(0) throws
	 * IndexOutOfBoundsException. DPI is fixed at 96, origin position at LeftTop, and format at
	 * MIXED with quality 0 and antialiasing on. The spatial reference is always the one from
	 * SpatialReference.getCGCS2000().
	 */
	public static TilingSchemaInfo convertTileSchema(TileSchema schemaInfo) {
		SpatialReference spf = SpatialReference.getCGCS2000();

		// 设置层级信息
		List<LODInfo> lodInfos = convert2LODInfo(schemaInfo);
		TileCacheInfo tileCacheInfo = new TileCacheInfo();
		tileCacheInfo.setSpatialReference(spf);
		tileCacheInfo.setTileCols(schemaInfo.getTileWidth(lodInfos.get(0).getLevelID()));
		tileCacheInfo.setTileRows(schemaInfo.getTileHeight(lodInfos.get(0).getLevelID()));
		tileCacheInfo.setDpi(96);
		tileCacheInfo.setPreciseDPI(96);
		tileCacheInfo.setTileOriginPosition(EnumTileOriginPosition.LeftTop);
		tileCacheInfo.setlODInfos(lodInfos);

		// 设置瓦片原点
		TileOrigin tileOrigin = new TileOrigin();
		tileOrigin.setX(schemaInfo.getOriginX(lodInfos.get(0).getLevelID()));
		tileOrigin.setY(schemaInfo.getOriginY(lodInfos.get(0).getLevelID()));
		tileCacheInfo.setTileOrigin(tileOrigin);

		// 默认的瓦片渲染格式
		TileImageInfo tileImageInfo = new TileImageInfo();
		tileImageInfo.setCompressionQuality(0);
		tileImageInfo.setCacheTileFormat("MIXED");
		tileImageInfo.setAntialiasing(true);

		// Left with CacheStorageInfo's initial values; unlike ReadFromFile, no default format or
		// packet size of 128 is applied here.
		CacheStorageInfo cacheStorageInfo = new CacheStorageInfo();

		// 形成最终结果
		TilingSchemaInfo tilingSchemaInfo = new TilingSchemaInfo();
		tilingSchemaInfo.setCacheInfo(tileCacheInfo);
		tilingSchemaInfo.setImageInfo(tileImageInfo);
		tilingSchemaInfo.setStorageInfo(cacheStorageInfo);

		return tilingSchemaInfo;

	}

	/**
	 * Makes one LODInfo per resolution entry, in the map's iteration order, which decides which
	 * level convertTileSchema treats as first. The key becomes LevelID, the scale denominator
	 * becomes Scale, and units per pixel becomes Resolution. Keys come from a map, so LevelIDs
	 * cannot repeat.
	 */
	private static List<LODInfo> convert2LODInfo(TileSchema schemaInfo) {
		List<LODInfo> lodInfos = new ArrayList<LODInfo>();
		for (Map.Entry<Integer, Resolution> item : schemaInfo.getResolutions().entrySet()) {
			LODInfo lodinfo = new LODInfo();
			lodinfo.setLevelID(item.getKey());
			lodinfo.setScale(item.getValue().getScaleDenominator());
			lodinfo.setResolution(item.getValue().getUnitsPerPixel());
			lodInfos.add(lodinfo);
		}

		return lodInfos;
	}
}
