/*
 * Builds DPDocuments from strings, system ids, readers, files, input sources, streams and URLs.
 * Each static parse makes a fresh SAXReader whose entity resolver answers external entities with
 * empty content, reads the input into a dom4j Document and wraps its root in a new DPDocument. An
 * instance also holds its own SAXReader, apart from the static ones, for registering element
 * handlers and for getting or setting an encoding.
 */
package org.syrorio.dpml;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class DPMLParser {
  // 外部实体一律解析为空内容，避免读取外部资源
  private static SAXReader newSecureReader() {
    SAXReader saxReader = new SAXReader();
    // A new reader per call means resolver settings never carry over between parses.
    saxReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
    return saxReader;
  }

  // 使用 SAXReader 读取 XML 数据，并构造 DPDocument
  public static DPDocument parse(String dpmlStr) throws DocumentException {
    SAXReader saxReader = newSecureReader();
    // The string is read as XML content itself, not as a path.
    Document doc = saxReader.read(new StringReader(dpmlStr));
    return new DPDocument(doc.getRootElement());
  }

  public static DPDocument parse(String systemId, boolean isPath) throws DocumentException {
    SAXReader saxReader = newSecureReader();
    // systemId goes to SAXReader.read(String), which resolves it as a system id, such as a URL or
    // file name.
    Document doc = saxReader.read(systemId);

    return new DPDocument(doc.getRootElement());
  }

  /**
   * Used by addHandler, getEncoding and setEncoding; none of the static parse methods read through
   * it.
   */
  private SAXReader saxReader = new SAXReader();

  public static DPDocument parse(Reader reader) throws DocumentException {
    SAXReader saxReader = newSecureReader();
    Document doc = saxReader.read(reader);

    return new DPDocument(doc.getRootElement());
  }

  public static DPDocument parse(File file) throws DocumentException {
    SAXReader saxReader = newSecureReader();
    Document doc = saxReader.read(file);

    return new DPDocument(doc.getRootElement());
  }

  public static DPDocument parse(InputSource in) throws DocumentException {
    SAXReader saxReader = newSecureReader();
    Document doc = saxReader.read(in);

    return new DPDocument(doc.getRootElement());
  }

  public static DPDocument parse(InputStream in) throws DocumentException {
    SAXReader saxReader = newSecureReader();
    Document doc = saxReader.read(in);

    return new DPDocument(doc.getRootElement());
  }

  public static DPDocument parse(URL url) throws DocumentException {

    SAXReader saxReader = newSecureReader();
    Document doc = saxReader.read(url);

    return new DPDocument(doc.getRootElement());
  }

  // 为指定路径注册元素处理器
  public void addHandler(String path, ElementHandler handler) {
    // The wrapper prints each start and end element name to standard output before delegating to
    // handler.
    saxReader.addHandler(
        path,
        new ElementHandler() {
          @Override
          public void onStart(ElementPath elementPath) {
            System.out.println("Start Element: " + elementPath.getCurrent().getName());
            handler.onStart(elementPath);
          }

          @Override
          public void onEnd(ElementPath elementPath) {
            System.out.println("End Element: " + elementPath.getCurrent().getName());
            handler.onEnd(elementPath);
          }
        });
  }

  public String getEncoding() {
    try {
      return saxReader.getEncoding();
    } catch (Exception e) {
      // Returns null if the reader throws.
      return null;
    }
  }

  public void setEncoding(String encoding) {
    try {
      saxReader.setEncoding(encoding);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
