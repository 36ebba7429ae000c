package unnamed;

import java.util.Vector;

// a cell is a thing on the board
// x, y - pixel coordinates
// col, row - board coordinates
public final class Cell {
	public int col, row; // pos on board
	public int x, y; // pos in pixels
	public int type; // texture: colour, color set..
  
	public Cell(int itype, int icol, int irow) {
		this.type= itype;
		col= icol;
		row= irow;
	}
	/**
	 * x, y become the cell centre, which is what the VCENTER|HCENTER drawing expects; e.g. col 2
	 * with xOffset 10 gives x = 10 + 48 + 12 = 70.
	 */
	public final void place(int xOffset, int yOffset) {
		x= xOffset + col * 24 + 12; // centre of the 24 pixel cell
		y= yOffset + row * 24 + 12;
	}
	
	// converts a string "type,col,row" to a Cell. Used in Grid.loadLevel
	public static Cell parse(String data) {
		Vector vector= RecordList.split(data, ',');
		return new Cell(
				Integer.parseInt((String) vector.elementAt(0)) ,
				Integer.parseInt((String) vector.elementAt(1)) ,
				Integer.parseInt((String) vector.elementAt(2)) );
	}
}
