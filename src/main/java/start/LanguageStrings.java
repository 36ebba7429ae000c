package start;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import unnamed.Node;
import unnamed.XmlParser;

/**
 * Ngôn ngữ hỗ trợ.
 */

public final class LanguageStrings {
	/**
	 * The language code given to the last loadLanguage call, kept even when that load failed.
	 */
	private String language;
	
	// đối tượng cho từng màn chơi
	private Hashtable screens;

	public LanguageStrings(String aLang) {
		this.loadLanguage(aLang);
	}

	public final String getLanguage() {
		return this.language;
	}

	/**
	 * Returns null for a screen name the file did not define, or after a failed load.
	 */
	public final Hashtable getScreen(String aName) {
		if (this.screens.containsKey(aName))
			return (Hashtable) this.screens.get(aName);
		return null;
	}
	
	public final boolean loadLanguage(String aLang) {	
		boolean s = true;
		this.language = aLang;
		// The table is replaced before reading, so a failed load can leave it partly filled.
		this.screens = new Hashtable();
		// đường dẫn đến file ngôn ngữ
		String url = new StringBuffer("/languages/").append(this.language).append(".xml").toString();
		InputStream is = this.getClass().getResourceAsStream(url);
		DataInputStream in = new DataInputStream(is);
		// đọc từ file ngôn ngữ
		try {
			// Stays null for an empty file, so the conversion below throws and the method returns
			// false.
			byte[] data1 = null;
			// bộ đệm lưu dữ liệu đọc từ file
			byte[] buffer = new byte[255];
			int size = 0;
			// đọc từ file
			while ((size = in.read(buffer)) != -1) {
				if (data1 == null) {
					data1 = new byte[size];
					System.arraycopy(buffer, 0, data1, 0, size);
				} else {
					byte[] data2 = data1;
					data1 = new byte[size + data2.length];
					System.arraycopy(data2, 0, data1, 0, data2.length);
					System.arraycopy(buffer, 0, data1, data2.length, size);
				}
			}
			// dữ liệu lưu trong data; đổi sang chuỗi
			String xml = new String(data1, 0, data1.length, "UTF-8");
			// phân tích cú pháp các tag trong file
			XmlParser p = new XmlParser();
			Node node = p.parse(xml);
			node = node.getChild("screen", new int[] { 1 });
			// đọc định dạng tag
			int count = node.contents.size();
			for (int i = 0; i < count; i++) {
				Node n1 = (Node) node.contents.get(i);
				// Only named children become screens; unnamed content nodes are skipped.
				if (n1.name != null) {
					Hashtable items = new Hashtable();
					this.screens.put(n1.name, items);
					// đọc từng item trong tag
					int count2 = n1.contents.size();
					for (int j = 0; j < count2; j++)
					{
						Node n2 = (Node) n1.contents.get(j);
						if ("item".equals(n2.name)) {
							// An item without a name attribute throws here and the whole load
							// reports false.
							String key = n2.attributes.get("name").toString();
							// An item with no content maps to an empty string; otherwise only its
							// first content node is used.
							String value = "";
							if (n2.contents.size() > 0)
								value = ((Node) n2.contents.get(0)).value;
							items.put(key, value);
						}
					}
				}
			}
		} catch (Exception e) {
			s = false;
		}
		try {
			in.close();
		} catch (Exception e) { 
		}
		// trả về giá trị đọc và phân tích
		return s;
	}
}
