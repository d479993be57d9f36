/*
 * A dom4j visitor with overloads for the DPML types. Only the Element overload does visible work:
 * for dpml or data elements it builds a wrapper from the node and prints its text, and any other
 * name is ignored.
 */
package org.syrorio.dpml;

import org.dom4j.Element;
import org.dom4j.VisitorSupport;

public class DPMLVisitor extends VisitorSupport {
  // 处理dp文档
  public void visit(DPDocument doc) {}

  // 处理dpml 节点
  public void visit(DPML dpml) {
    super.visit(dpml);
  }

  public void visit(Data data) {
    super.visit(data);
  }

  // 处理计算单元节点
  public void visit(DpLink dplink) {}

  // 处理数据引用
  public void visit(DataReferance dataReferance) {}

  // 按元素名处理通用元素
  public void visit(Element node) {
    String name = node.getName();
    switch (name) {
      case "dpml":
        DPML dpml = new DPML(node);
        System.out.println("this DataText is " + dpml.getText());
        break;
      case "data":
        Data data = new Data(node);
        System.out.println("this DataText is " + data.getText());
        break;
      case "dplink":
      case "dataReferance":
      default:
        break;
    }
  }
}
