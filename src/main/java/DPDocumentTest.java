import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.dom4j.tree.DefaultElement;

public class DPDocumentTest {
  static Logger LOGGER = LogManager.getLogger(DPDocumentTest.class);

  public static void main(String[] args) {
    DPDocumentTest test = new DPDocumentTest();
    test.run();
    test.run1();
    test.run2();
    test.run3();
    test.run4();
  }

  public void run() {
    // 读取 XML 文件
    File file =
        new File(
            "src/test/pragmatic.dpml");
    // Prints the absolute path, which shows where the relative path resolves from the current
    // working directory.
    System.out.println(file.getAbsolutePath());
    SAXReader saxReader = new SAXReader();
    try {
      saxReader.read(file);
      Document doc = saxReader.read("src/test/pragmatic.dpml");
      LOGGER.info(doc.asXML());
      // 获取根元素
      Element root = doc.getRootElement();
      // matches tests this root element against the XPath and prints the boolean result.
      System.out.println(root.matches("//input"));
      System.out.println("---------------------");
      if (root instanceof DefaultElement) {
        System.out.println("root 是 DefaultElement 类的实例");
      } else {
        System.out.println("root 不是 DefaultElement 类的实例");
      }
      root.attributes();
      LOGGER.info(root.getName());
      LOGGER.info(root.attributeValue("version"));
      // attributeValue returns null for an absent attribute, so this logs null when the root has
      // no asd attribute.
      LOGGER.info(root.attributeValue("asd"));

      // 遍历第一层子元素
      List<Element> list = root.elements("dplink");
      for (Element ele : list) {
        List<Element> inputs = ele.elements("input");
        for (Element ip : inputs) {
          LOGGER.info(ip.getName());
          LOGGER.info(ip.getQName());
          LOGGER.info(ip.asXML());
        }
      }
      LOGGER.info(doc.asXML());
      LOGGER.info("---------------");
    } catch (DocumentException e) {
      e.printStackTrace();
    }
  }

  public void run1() {
    try {
      // 读取 XML 文件
      SAXReader reader = new SAXReader();
      Document documentWithNamespace = reader.read("src/test/pragmatic.dpml");

      // 创建输出格式
      OutputFormat format = OutputFormat.createPrettyPrint();
      format.setSuppressDeclaration(true); // 是否显示XML声明
      // createPrettyPrint starts with a two-space indent, and this prints it before it is replaced
      // below.
      String currentIndent = format.getIndent();

      System.out.println("Current Indent: " + currentIndent);
      format.setIndent("    "); // 设置缩进，这里使用4个空格
      format.setExpandEmptyElements(false); // 是否展开空元素
      // These print the defaults: a double quote and UTF-8. The later print then shows the single
      // quote set on the next lines.
      System.out.println(format.getAttributeQuoteCharacter());
      System.out.println(format.getEncoding());

      format.setAttributeQuoteCharacter('\''); // 设置属性引号字符
      System.out.println(format.getAttributeQuoteCharacter());

      // 创建带有自定义格式配置的输出器
      XMLWriter writer = new XMLWriter(new FileWriter("outputIndent.dpml"), format);

      // 将格式化后的XML内容写入文件
      writer.write(documentWithNamespace);
      writer.close();
    } catch (DocumentException e) {
      e.printStackTrace();
    } catch (IOException e) {
      // IO failures are rethrown unchecked, which ends main before the later runs start. A
      // DocumentException is only printed, so the next run still executes.
      throw new RuntimeException(e);
    }
  }

  public void run2() {
    try {
      // 读取 XML 文件
      SAXReader reader = new SAXReader();
      Document documentWithNamespace = reader.read("src/test/pragmatic.dpml");

      // 创建输出格式
      OutputFormat format = OutputFormat.createPrettyPrint();
      format.setSuppressDeclaration(true); // 是否显示XML声明
      format.setLineSeparator("\r\n\r\n"); // 设置行分隔符，这里使用两个换行符
      format.setExpandEmptyElements(false); // 是否展开空元素
      System.out.println(format.getAttributeQuoteCharacter());
      System.out.println(format.getEncoding());

      format.setAttributeQuoteCharacter('\''); // 设置属性引号字符

      // 创建带有自定义格式配置的输出器
      XMLWriter writer = new XMLWriter(new FileWriter("outputLineSeparator.dpml"), format);

      // 将格式化后的XML内容写入文件
      writer.write(documentWithNamespace);
      // close flushes the writer, so the file content is complete only after this call.
      writer.close();

    } catch (DocumentException e) {
      e.printStackTrace();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public void run3() {
    try {
      // 读取 XML 文件
      SAXReader reader = new SAXReader();
      Document documentWithNamespace = reader.read("src/test/pragmatic.dpml");
      // 创建一个输出格式化器
      DPMLOutputFormat format = DPMLOutputFormat.createFormat(new DPMLOutputFormatProvider() {
        @Override
        public DPMLOutputFormat createFormat() {
          DPMLOutputFormat format = new DPMLOutputFormat();
          // 设置其他格式选项
          format.setIndent(true);
          format.setNewlines(true);
          format.setTrimText(true);
          format.setLineSeparator("\r\n\r\n");
          format.setAttributeQuoteCharacter('\'');
          return format;
        }
      });

      // 创建带有自定义格式配置的输出器
      XMLWriter writer = new XMLWriter(new FileWriter("OutputExample.dpml"), format);

      // 将格式化后的XML内容写入文件
      writer.write(documentWithNamespace);
      writer.close();
    } catch (DocumentException e) {
      e.printStackTrace();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public void run4() {
    try {
      SAXReader reader = new SAXReader();
      Document document = reader.read("src/test/pragmatic.dpml");

      // 使用 XPath 选择所有的 input 节点
      List<Node> inputNodes = document.selectNodes("//input");
      // //input matches only elements, so every entry of the raw-cast list is an Element when the
      // loop reads it.
      List<Element> inputElements = (List) inputNodes;
      // 遍历结果集，这里的示例是打印每个 input 元素的文本内容
      for (Element inputElement : inputElements) {
        System.out.println("Input: " + inputElement.getText());
      }
    } catch (Exception e) {
      // Any failure, whether a read error or a runtime exception, is printed and swallowed.
      e.printStackTrace();
    }
  }
}
