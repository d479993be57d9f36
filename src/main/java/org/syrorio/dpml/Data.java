/*
 * A data element whose text is its id. It carries an order that DPML sets to its position in the
 * data list, and a content type read from a contentType attribute, empty when absent.
 */
package org.syrorio.dpml;

import org.dom4j.Element;
import org.dom4j.tree.DefaultElement;

public class Data extends DefaultElement {
  int order;
  String contentType = "";

  public Data(String doId) {
    super("data");
    this.setText(doId);
  }

  public Data(Element element) {
    super("data");
    this.setAttributes(element.attributes());
    if (this.attribute("contentType") != null) {
      this.contentType = this.attribute("contentType").getText();
    }
    // Only the attributes and text are taken from the source element; its child elements are not
    // copied.
    this.setText(element.getText());
  }

  // getters
  // 记录自己的序号
  public void setOrder(int o) {
    order = o;
  }

  public int getOrder() {
    return order;
  }

  public void setContentType(String str) {
    this.contentType = str;
  }

  public String getContentType() {
    return contentType;
  }
}
