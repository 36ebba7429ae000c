/*
 * Walks the text once, with a shared position. parseContents gathers text and elements until a
 * closing tag or the end. parseElement reads one tag's name and attributes and calls parseContents
 * for its body. Nodes are filled through RecordList.setField, under the field names Node declares.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Reads elements, double-quoted attributes and text; skips declarations and comments.
 */
public final class XmlParser {
	private String xml;
	private int pos;

	// returns a node whose contents hold the root element
	public final Node parse(String xml) {
		this.xml = xml;
		this.pos = 0;
		Node document = new Node();
		document.contents = parseContents();
		return document;
	}

	// the nodes up to the closing tag of their element, or the end of the text
	private RecordList parseContents() {
		RecordList list = new RecordList();
		while (pos < xml.length()) {
			int tag = xml.indexOf('<', pos);
			if (tag < 0)
				tag = xml.length();
			// Text up to the next tag, or to the end, becomes a value node unless it is only
			// whitespace.
			String text = xml.substring(pos, tag);
			if (text.trim().length() > 0)
				addNode(list, text, "value");
			pos = tag;
			if (xml.startsWith("</", pos)) {
				// The closing tag's name is not compared; it only ends this level.
				pos = xml.indexOf('>', pos) + 1;
				break;
			} else if (xml.startsWith("<?", pos)) {
				pos = xml.indexOf("?>", pos) + 2;
			} else if (xml.startsWith("<!--", pos)) {
				pos = xml.indexOf("-->", pos) + 3;
			} else if (pos < xml.length()) {
				parseElement(list);
			}
		}
		return list;
	}

	private void parseElement(RecordList list) {
		int start = ++pos;
		while (" \t\r\n/>".indexOf(xml.charAt(pos)) < 0)
			pos++;
		int index = addNode(list, xml.substring(start, pos), "name");
		start = pos;
		Hashtable attributes = new Hashtable();
		// These are set first so that a self-closed element such as <c/> still has empty
		// attributes and contents.
		list.setField(attributes, index, "attributes");
		list.setField(new RecordList(), index, "contents");
		while (true) {
			char ch = xml.charAt(pos);
			if (ch == '/') {
				pos = xml.indexOf('>', pos) + 1;
				return;
			} else if (ch == '>') {
				pos++;
				list.setField(parseContents(), index, "contents");
				return;
			} else if (ch == '=') {
				// The name is the text since the tag name or the last value, and the value lies
				// between the next two double quotes, so y="two words" keeps its space.
				int open = xml.indexOf('"', pos) + 1;
				int close = xml.indexOf('"', open);
				attributes.put(xml.substring(start, pos).trim(), xml.substring(open, close));
				pos = close + 1;
				start = pos;
			} else {
				pos++;
			}
		}
	}

	private int addNode(RecordList list, String field, String fieldname) {
		list.insert(new Node(), list.size());
		list.setField(field, list.size() - 1, fieldname);
		return list.size() - 1;
	}
}
