/*
 * A dom4j document whose root element is a DPML built from a given element, with data and link
 * edits delegated to that root. Both serializers first switch the root to the requested style and
 * leave out the XML declaration. merge folds another document in, matching data on their text.
 */
package org.syrorio.dpml;

import java.io.IOException;
import java.io.StringWriter;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.dom4j.tree.DefaultDocument;
import org.dom4j.tree.DefaultElement;

public class DPDocument extends DefaultDocument {
  DPML dpml;

  /**
   * An empty DPML document, with no data and no links.
   */
  public DPDocument() {
    // A bare dpml element gives a DPML with no data or links and resprentStyle VELR.
    this(new DefaultElement("dpml"));
  }

  public DPDocument(Element root) {
    super("dpml");
    // The DPML is built from root's attributes and its data and dplink children, and then becomes
    // this document's root element.
    dpml = new DPML(root);
    setRootElement(dpml);
  }

  // getters
  public DPML getDpml() {
    return dpml;
  }

  public String getResprentStyle() {
    if (dpml.matches("/dpml[@resprentStyle]")) {
      Attribute attr = dpml.attribute("resprentStyle");
      return attr.getText();
    } else return "VELR";
  }

  public String toString(boolean isVELR) {
    // setStyle rebuilds the root's children, so the chosen style remains after this call returns.
    dpml.setStyle(isVELR);

    StringWriter out = new StringWriter();
    // A default OutputFormat adds no indentation or newlines, so the output is compact.
    OutputFormat format = new OutputFormat();
    format.setSuppressDeclaration(true);
    try {
      XMLWriter writer = new XMLWriter(out, format);
      writer.write(this);
      // Flushes the writer so all output has reached the StringWriter before it is read.
      writer.flush();
      return out.toString();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public String toPrettyString(boolean isVELR) {
    dpml.setStyle(isVELR);

    StringWriter stringWriter = new StringWriter();
    // Pretty print indents by two spaces and puts each element on its own line.
    OutputFormat format = OutputFormat.createPrettyPrint();
    format.setSuppressDeclaration(true);
    XMLWriter writer = new XMLWriter(stringWriter, format);
    try {
      writer.write(this);
      writer.close();
      return stringWriter.toString();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  // Data operations
  public void createData(Data data) {
    dpml.createData(data);
  }

  public void createData(String id) {
    // The id becomes the text of a new data element, which DPML copies into a Data with the next
    // order.
    dpml.createData(new Data(id));
  }

  public boolean removeData(String id) {
    return dpml.removeData(id);
  }

  public DpLink createDpLink(Element element) {
    return dpml.createDpLink(element);
  }

  public boolean removeDPLink(DpLink element) {
    return dpml.removeDpLink(element);
  }

  public DataReferance getDataReference(Element e) {
    // This may create a new Data when the element's text is neither a valid order nor a known id.
    return dpml.createDataReferance(e);
  }

  // 合并另一个文档：缺少的 Data 复制进来，已有的 Data 合并属性，再复制所有 dplink
  public void merge(DPDocument dpDocument) {
    // Switches the argument document to ELR, so its link texts are data ids, not its own indexes;
    // merging changes the other document's style too.
    dpml.setStyle(true);
    dpDocument.dpml.setStyle(false);
    if (dpDocument.getDpml().datas != null)
      for (Data data : dpDocument.getDpml().datas) {
        // Data are matched on their text, so an id that already exists here only contributes its
        // attributes. addAttribute overwrites a same-named attribute.
        Data thisData = this.getDpml().idToData.get(data.getText());
        // A missing Data is copied into this root with order equal to the current data count.
        if (thisData == null) getDpml().createData(data);
        else {
          // 把 attribute 放进去就好了
          for (Attribute attr : data.attributes()) {
            thisData.addAttribute(attr.getName(), attr.getText());
          }
        }
      }
    if (dpDocument.getDpml().dplinks != null)
      for (DpLink link : dpDocument.getDpml().dplinks) {
        // Each incoming link goes through createDpLink, which appends it to this root's link list
        // and children.
        this.createDpLink(link);
      }
  }
}
