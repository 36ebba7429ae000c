package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import start.movethebox.GameView;

/**
 * a board made up of cells, stored in a row, col array
 */
public class Grid extends Board {
	
	//
	// Defines a collection of cells 
	
	private Vector history;

	// Array indexed with columns and rows
	protected Cell[][] cells;
	
	// on screen coordinates for where 0, 0 is in the grid
	protected int originX, originY;
	
	// right and bottom used for pixelToCell  
	private int right, bottom;
	
	private int count; // number of cells on screen

	protected Image focusImage;
	private Image boxImage;
	
	// --------------------------------------------------------------------------
	
	public Grid(GameView mainCanvas, String name) {
		super(mainCanvas, name);
	}
	
	/**
	 * Board.loadLevel must run first because it sets rows and cols. If anything below throws, the
	 * result is whatever Board.loadLevel returned.
	 */
	public final boolean loadLevel(Node screen) {
		
		final boolean loaded= super.loadLevel(screen);
		this.history= new Vector();
		
		try {
			// calculate where origin goes on screen
			final int w = cols * 24; 	
			final int h = rows * 24;
			originX = (viewport.getWidth() - w) / 2;
			originY = (viewport.getBottom() - 24) - h;
			right = originX + w;
			bottom = originY + h;
			
			// load sprites, takes a lil time
			focusImage = Image.createImage("/focus.gif"); 
			boxImage = Image.createImage("/boxs.gif");
			
			// read the blocks from the level file
			Node blocks= screen.getChild("box", new int[] { 1 });
			Node data= (Node) blocks.contents.get(0);
			// split into individual positions
			Vector allcells= RecordList.split(data.value, '|');
			
			// now create a cell for each block
			this.cells= new Cell[cols][rows];
			for (int n= 0; n < allcells.size(); n++) {
				Cell cell= Cell.parse((String) allcells.elementAt(n) );
				cell.place(originX, originY);
				this.cells[cell.col][cell.row]= cell;
			}
			this.count= allcells.size();	
			return true;
		} catch (Exception e) {
			return loaded;
		}
	}

	public final int getCount()	{ return this.count; }
	public final int recount() {
		int count= 0;
		for (int x= cols - 1; x >= 0; x--)
			for (int y= rows - 1; y >= 0; y--) {
				final Cell cell = this.cells[x][y];
				if (cell != null) ++count;
			}
		this.count= count;
		return this.count;
	};
	
	/**
	 * cell at these board coordinates, may be null
	 */
	public final Cell cellAt(final int col, final int row) { return this.cells[col][row]; }
	
	/**
	 * get cell coordinates at these screen coordinates
	 */
	public final Point pixelToCell(final int x, final int y) {
		// Bounds are strict, so the grid's edge pixels map to null. With originX 48 and 6 cols, x
		// = 48 gives null, 49 gives col 0, 191 gives col 5, and 192 gives null.
		if (this.originX< x && x< this.right && this.originY< y && y< this.bottom)
			return new Point( (x- this.originX) / 24, (y- this.originY) / 24 );
		return null;
	}

	/**
	 * get screen coordinates at these cell coordinates
	 */
	public final Point cellToPixel(int col, int row) {
		// Same centre formula as Cell.place, so tween end points land exactly where placed cells
		// rest.
		return new Point(this.originX + 12 + col * 24, this.originY + 12 + row * 24);
	}

	/**
	 * store a copy of the cells array in the history for undos
	 */
	protected final void saveState() {
		final Vector vector= new Vector();
		for (int x= cols - 1; x >= 0; x--)
			for (int y= rows - 1; y >= 0; y--) {
				final Cell cell0= this.cells[x][y];
				if (cell0 != null) {
					final Cell cell1 = new Cell(cell0.type, cell0.col, cell0.row);
					cell1.place(this.originX, this.originY);
					vector.addElement(cell1);
				}
			}
		this.history.addElement(vector);
	}
	
	/**
	 * restore cells from the first history entry (the start of the round)
	 * and clear the history
	 */
	protected void restoreState() {
		if (this.history.size() > 0) {
			final Vector vector= (Vector) this.history.elementAt(0);
			this.cells= new Cell[cols][rows];
			this.count= vector.size();
			for (int n= vector.size() - 1; n >= 0; n--) {
				final Cell cell = (Cell) vector.elementAt(n);
				this.cells[cell.col][cell.row] = cell;
			}
			this.history.removeAllElements();
		}
	}

	public boolean canUndo() {
		if (history.size() > 0) return true;
		else return false;
	}
	
	/**
	 * The popped snapshot's copies become the live cells.
	 */
	public boolean undo() {
		boolean undone = false;
		if (history.size() > 0) {
			// take the last saved state
			Vector vector= (Vector) this.history.elementAt(this.history.size() - 1);
			// go back a ply on the stack
			this.cells= new Cell[cols][rows];
			this.count= vector.size();
			//copy these cells into the grid
			for (int n= vector.size() - 1; n >= 0; n--) {
				final Cell cell= (Cell) vector.elementAt(n);
				this.cells[cell.col][cell.row] = cell;
			}
			//pop the last state
			this.history.removeElementAt(this.history.size() - 1);
			undone= true;
		}
		return undone;
	}

	/**
	 * find all cells that are part of 3 in a row, horizontally or vertically
	 */
	public final Vector findMatches() {
		Vector result= new Vector();
		if (this.count == 0) return result;
		// this is a local grid
		Cell[][] match= new Cell[cols][rows];
		// how many matches in the x dir and y dir
		int xmatch;
		int ymatch;
		for (int x= cols - 1; x >= 0; x--)
			for (int y= rows - 1; y >= 0; y--) {
				final Cell cell0 = this.cells[x][y];
				if (cell0 != null) { 
					xmatch = 0; // no matches yet in the x direction
					// a cell on the board's edge is never the middle of a match
					if ( x>0 && x<cols-1 ) {
						Cell cell1= this.cells[x-1][y];
						if (cell1 != null && cell1.type == cell0.type) xmatch++;
						cell1= this.cells[x+1][y];
						if (cell1 != null && cell1.type == cell0.type) xmatch++;

						if (xmatch == 2) {
							match[x-1][y] = this.cells[x-1][y];
							match[x  ][y] = this.cells[x  ][y];
							match[x+1][y] = this.cells[x+1][y];
						}
					}
					ymatch = 0;
					if ( y>0 && y<rows-1 ) {
						Cell cell1= this.cells[x][y-1];
						if (cell1 != null && cell1.type == cell0.type) ymatch++;
						cell1= this.cells[x][y+1];
						if (cell1 != null && cell1.type == cell0.type) ymatch++;
						
						if (ymatch == 2) {
							
							match[x][y-1] = this.cells[x][y-1];
							match[x][y  ] = this.cells[x][y  ];
							match[x][y+1] = this.cells[x][y+1];
						}
					}
				}
			}
		for (int x= cols - 1; x >= 0; x--)
			for (int y= rows - 1; y >= 0; y--)
				if (match[x][y] != null) result.addElement(match[x][y]);
		
		return result;
	}
	
	// this moves a cell's position
	protected void moveCell(Cell cell, int tcol, int trow) {
		this.cells[cell.col][cell.row] = null; // remove it from its old position
		cell.col = tcol;
		cell.row = trow;
		this.cells[cell.col][cell.row] = cell;
	}
	
	/**
	 * Both slots are written after the coordinates swap, so neither is left null.
	 */
	protected final void swapCells(final Cell cell0, final Cell cell1) {
		final int col = cell0.col;
		final int row = cell0.row;
		cell0.col = cell1.col;
		cell0.row = cell1.row;
		cell1.col = col;
		cell1.row = row;
		this.cells[cell0.col][cell0.row] = cell0;
		this.cells[cell1.col][cell1.row] = cell1;
	}

	/**
	 * set cells in list to null
	 */
	public final void clearCells(final Vector list) {
		for (int n= 0; n < list.size(); n++) {
			final Cell cell = (Cell) list.elementAt(n);
			this.cells[cell.col][cell.row] = null;
		}
	}
	
	public void run() { }

	/**
	 * Order matters: background, cells, focus frame, selected marker, and the floor strip last.
	 * The selected marker uses the pixel centre, so it follows a cell while it tweens.
	 */
	public void paint(final Graphics g, Point focusCell, Cell selected) {

		super.paint(g); // first draw the background

		// now draw the active cells
		for (int x= 0; x < cols; x++)
			for (int y= 0; y < rows; y++) {
				final Cell cell = this.cells[x][y];
				if (cell != null) {
					g.drawRegion( this.boxImage, cell.type*24, 0, 24, 24,
										Sprite.TRANS_NONE, cell.x, cell.y,
										Graphics.VCENTER | Graphics.HCENTER);
				}
			}
		// then the selections
		if (focusCell != null) {
			g.drawRegion( this.focusImage, 0, 0, 24, 24,
					Sprite.TRANS_NONE,
					this.originX + focusCell.x * 24, this.originY + focusCell.y * 24,
					Graphics.TOP | Graphics.LEFT);
		}
		// and the selected cell
		if (selected != null) {
			g.drawRegion( this.focusImage, 24, 0, 24, 24,
					Sprite.TRANS_NONE,
					selected.x, selected.y,
					Graphics.VCENTER | Graphics.HCENTER);
		}
		super.paintFloor(g);
	}
	
 }
