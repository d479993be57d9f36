/*
 * An element that points at a Data and writes its text as either that Data's order or its id. It
 * keeps the source element's name as its type and takes the source attributes.
 */
package org.syrorio.dpml;

import org.dom4j.Element;
import org.dom4j.tree.DefaultElement;

public class DataReferance extends DefaultElement {
  Data data;

  String type;

  public DataReferance(Element element, Data data) {
    super(element.getName());
    this.setAttributes(element.attributes());
    this.data = data;
    this.type = element.getName();
  }

  public DataReferance(Element element) {
    super(element.getName());
    this.setAttributes(element.attributes());
    this.type = element.getName();
  }

  public String getType() {
    return type;
  }

  @Override
  public Data getData() {
    return data;
  }

  // 设置序列化风格
  public void setStyle(boolean isVELR) {
    if (isVELR) {
      // Example: a reference to the data with order 2 and id x gets text 2 under VELR and x
      // otherwise.
      setText(data.getOrder() + "");
    } else {
      this.setText(data.getText());
    }
  }
}
