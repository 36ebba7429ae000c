package unnamed;

import java.util.Hashtable;

/**
 * A node of a parsed xml text: an element (name, attributes, contents) or a text (value).
 */
public final class Node {
	public String name;
	public Hashtable attributes;
	public RecordList contents;
	public String value;

	// the count-th node of that name below this one, depth first
	public final Node getChild(String name, int[] count) {
		for (int n = 0; contents != null && n < contents.size(); n++) {
			Node child = (Node) contents.get(n);
			// A match is returned before its own children are searched.
			if (name.equals(child.name) && --count[0] == 0)
				return child;
			Node found = child.getChild(name, count);
			if (found != null)
				return found;
		}
		return null;
	}
}
