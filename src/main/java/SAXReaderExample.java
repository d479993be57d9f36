import java.io.FileWriter;

import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class SAXReaderExample {

  public static void main(String[] args) {
    try {
      SAXReader reader = new SAXReader();
      Document documentWithNamespace = reader.read("src/test/pragmatic.xml");

      OutputFormat format = OutputFormat.createPrettyPrint();
      format.setSuppressDeclaration(true); // 是否显示XML声明
      // Empty elements are written collapsed, as <x/>.
      format.setExpandEmptyElements(false); // 是否展开空元素

      XMLWriter writer = new XMLWriter(new FileWriter("output.xml"), format);

      writer.write(documentWithNamespace);
      writer.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
