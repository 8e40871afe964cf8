package com.brabeza;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the tasks of a plain XML file: one task element per task, one child element per field.
 * <project><task><id>1</id><name>..</name><start>2024-01-31</start><finish>..</finish><percentComplete>..</percentComplete>
 * <duration>days</duration><outlineLevel>..</outlineLevel><wbs>..</wbs><milestone>yes|no</milestone><summary>..</summary>
 * <notes>..</notes><critical>..</critical><predecessors>2, 3SS</predecessors><resourceNames>Ann, Bob</resourceNames>
 * <text1>..</text1> .. <text30>..</text30></task> ...</project>
 */
public class ProjectXmlReader {

    /**
     * Each task element, at any depth, becomes a map from child element name to its text, so every
     * value is a String. Only direct child elements count; text and comments between them are
     * ignored. A repeated child name keeps its last value. Parsing the values is left to
     * ProjectData.addTask.
     */
    public ProjectData read(String path) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
        NodeList tasks = document.getElementsByTagName("task");
        ProjectData data = new ProjectData();
        for (int i = 0; i < tasks.getLength(); i++) {
            Map<String, Object> fields = new HashMap<String, Object>();
            for (Node n = tasks.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    fields.put(n.getNodeName(), n.getTextContent());
                }
            }
            data.addTask(fields);
        }
        return data;
    }
}
