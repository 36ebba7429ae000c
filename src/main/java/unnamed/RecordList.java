/*
 * Holds an ordered list of objects that the XML parser fills with nodes, and adds text helpers and
 * storage of one byte record. setField writes one named field of the node at an index. split and
 * splitBy break text on a separator, and join rebuilds it. saveRecord and loadRecord keep one
 * record in a named record store, opening and closing it within each call.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

// A list of values, also used by the xml parser for node contents.
public class RecordList {
	
	private Vector elements= new Vector();
	public final Object get(int index) 						{ return elements.elementAt(index);	}
	public final void insert(Object value, int position)	{ elements.insertElementAt(value, position); }
	// xmlParser specific
	public final void setField(Object value, int index, String fieldname) {			
		Node node= (Node) elements.elementAt(index);
		if (fieldname == "name") { node.name= (String) value;	}
		else if (fieldname == "attributes") { node.attributes= (Hashtable) value; }
		else if (fieldname == "contents") { node.contents= (RecordList) value;	}
		else if (fieldname == "value") { node.value= (String) value; }	
	}
	public final int size() {return elements.size();	}

	/**
	 * Clears the list first, so it holds only the pieces of s; the separator may be several
	 * characters, and the piece after the last separator is always added, even when empty.
	 */
	final void splitBy(String s, String separator)	{
		elements.removeAllElements();
		int separatorLength= separator.length();
		int start= 0;
		int index;
		while ((index= s.indexOf(separator, start)) != -1) {
			elements.addElement(s.substring(start, index));
			start= index + separatorLength;
		}
		elements.addElement(s.substring(start));
	}

	final String join(String separator) {
		StringBuffer result= new StringBuffer();
		for (int n= 0; n < elements.size(); n++) {
			result.append(elements.elementAt(n));
			if (n + 1 < elements.size()) result.append(separator);
		}
		return result.toString();
	}
	
	// Splits a string using a char separator. Returns a Vector of Strings
	public static Vector split(String fromstring, char separator) {
		Vector v= new Vector();
		// get index of the first instance of separator
		int index2 = 0;
		int index;
		index= fromstring.indexOf( separator, 0);
		// Each separator ends a piece and the remainder is added below, so "a,,b" gives "a", "",
		// "b" and "a," gives "a", "".
		while (index >= 0) {
	    	v.addElement(fromstring.substring(index2, index));
	        index2 = index+1; // chars are one character long
	        index = fromstring.indexOf(separator, index2);
	    }
		if (index2 >= 0) {
			v.addElement(fromstring.substring( index2 ));
		}
		return v;
	}
	
	// converts a comma separated list of integers into an array of integers, spaces are ignored
	public static int[] parseIntList(String data, char separator) {
		// Splits on commas and strips every space before parsing, so " 3, 4" gives {3, 4}.
		Vector values= RecordList.split(data, ',');
		int result[]= new int[values.size()];
		for (int n= result.length-1; n >= 0; n--) {
			String value= (String) values.elementAt(n);
			StringBuffer digits= new StringBuffer();
			for (int i= 0; i < value.length(); i++) {
				char ch= value.charAt(i);
				if (ch != ' ') digits.append(ch);
			}
			result[n]= Integer.parseInt(digits.toString());
		}
		return result;
	}	
	
	// --------------------------------------------------------------------------
	
	public static boolean saveRecord(String recordStoreName, byte[] recordData) {
		RecordStore rs= null;
		boolean saved= false;
		try {
			rs= RecordStore.openRecordStore(recordStoreName, true);
			// Record IDs start at 1, so the first save adds record 1 and later saves overwrite it.
			if (rs.getNumRecords() == 0) rs.addRecord(recordData, 0, recordData.length);
			else rs.setRecord(1, recordData, 0, recordData.length);
			saved= true;
		} catch (Exception rse) {
		} finally {
			try { if (rs!= null) rs.closeRecordStore(); } catch (Exception rse) {}
		}
		return saved;
	}

	public static byte[] loadRecord(String recordStoreName) {
		RecordStore rs= null;
		byte[] recordData= null;
		try {
			// Create is true, so a missing store is made empty; null comes back when it has no
			// records or a call throws.
			rs= RecordStore.openRecordStore(recordStoreName, true);
			if (rs.getNumRecords() > 0) {
				recordData= rs.getRecord(1);
			}
		} catch (Exception rse) {
		} finally {
			try { if (rs!= null) rs.closeRecordStore(); } catch (Exception rse) {}
		}
		return recordData;
	}
}
