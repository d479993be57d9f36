/*
 * Builds a dplink element from a source element: attributes are copied and each child becomes a
 * DataReferance held both in dataList and as a child node. Adding and removing keep those two in
 * step, and data and style calls go to each reference.
 */
package org.syrorio.dpml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.dom4j.Element;
import org.dom4j.tree.DefaultElement;

public class DpLink extends DefaultElement {
    public DpLink(Element element, DPML dpml) {
        super("dplink");
        this.setAttributes(element.attributes());

        List<Element> childs = element.elements();
        for (Element e : childs) {
            // Here references come from the dpml object; the other constructor builds them
            // directly.
            DataReferance dr = dpml.createDataReferance(e);
            dataList.add(dr);
            add(dr);
        }
    }

    public DpLink(Element element) {
        super("dplink");
        this.setAttributes(element.attributes());

        List<Element> childs = element.elements();
        for (Element e : childs) {
            DataReferance dr = new DataReferance(e);
            dataList.add(dr);
            add(dr);
        }
    }

    List<DataReferance> dataList = new ArrayList<>();

    public void addDataReference(DataReferance dataReferance) {
        dataList.add(dataReferance);
        this.add(dataReferance);
    }

    public List<Data> getDataList() {
        return dataList.stream().map(e -> e.getData()).collect(Collectors.toList());
    }

    public List<DataReferance> getDataReferanceList() {
        return dataList;
    }

    public void setStyle(boolean isVELR) {
        dataList.forEach(e -> e.setStyle(isVELR));
    }

    public void removeRef(String id) {
        // Matches on the data text are gathered first and dropped from dataList after the loop, so
        // the list is not changed while iterated.
        Set<DataReferance> toRemove = new HashSet<>();
        if (dataList != null) {
            for (DataReferance dr : dataList) {
                if (dr.data.getText().equals(id)) {
                    toRemove.add(dr);
                    this.remove(dr);
                }
            }
        }
        dataList.removeAll(toRemove);
    }

}
