package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import start.movethebox.GameView;

/**
 * A grid whose cells fall into gaps and whose three-in-a-row runs are removed. It keeps a stored
 * solution to compare against the player's moves. state is 0 when idle, otherwise STATE_FALLING or
 * STATE_EXPLODING.
 */
public class ExplodingGrid extends Grid {
	public static int totalLevels= 0;
	private static int STATE_FALLING= 1;
	private static int STATE_EXPLODING= 2;
	private int frame= 0;
	protected int state= 0;
	protected int maxMoves;
	protected int movesMade;
	private Vector solution;
	private Vector moveHistory;
	private Move highlightMove;
	private Vector animations;
	private int explodeFrame= 0;
	private Vector explodingCells= new Vector();
	private Image explodeImage;

	// --------------------------------------------------------------------------
		
	public ExplodingGrid(GameView mainCanvas, String name, int level ) {
		super(mainCanvas, name);
		this.animations= new Vector();
		this.level= level;
		this.solution= new Vector();
		this.moveHistory= new Vector();
		this.highlightMove= null;
		// load the requested round
		loadRound(level);
	}

	
	/**
	 * load a newly discovered round
	 */
	private boolean loadRound(int roundNumber) {
		try {						
			explodeImage = Image.createImage("/explode.png");

			final String xmlDoc= readRoundXml(roundNumber);
			XmlParser parser= new XmlParser();
			Node level= parser.parse(xmlDoc);
			Node screen= level.getChild("screen", new int[] { 1 });
			// The "max" attribute is required; without it the exception makes loadRound return
			// false.
			this.maxMoves= Integer.parseInt(screen.attributes.get("max").toString());
			boolean loaded= super.loadLevel(screen);
			Node moving= screen.getChild("moving", new int[] { 1 });
			Node data= (Node) moving.contents.get(0);
			// Each step is a comma list. Only fields 1,2 and 4,5 are read; fields 4,5 name the
			// cell that moves and fields 1,2 where it goes.
			Vector steps= RecordList.split(data.value, '|');
			// prepare for playing
			for (int n= 0; n < steps.size(); n++) {
				final Vector parts= RecordList.split( (String) steps.elementAt(n), ',');
				final int tcol; // the target cell
				final int trow;
				final int topcol= Integer.parseInt((String) parts.elementAt(1));
				int toprow= Integer.parseInt((String) parts.elementAt(2));
				tcol= Integer.parseInt((String) parts.elementAt(4));
				trow= Integer.parseInt((String) parts.elementAt(5));
				// When the step changes column, the destination row is taken from field 5, so the
				// move stays on the cell's own row.
				if (tcol - topcol != 0) toprow= trow;
				
				// Bound to the cell currently on the board; restoreState rebinds these after the
				// cells are replaced.
				final Move move= new Move(tcol, trow, topcol, toprow, cellAt(tcol, trow) );
				// Inserting at 0 reverses the list. The last step in the file becomes the first
				// move expected, because matchesMoves compares index by index.
				this.solution.insertElementAt(move, 0);
			}
			return loaded;
			
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Level 7 reads "/round/07.xml" and level 12 reads "/round/12.xml". Read errors are swallowed,
	 * and whatever text arrived before the error is returned.
	 */
	private String readRoundXml(int level) {
		
		String resource;
		if (level < 10)
			resource= new StringBuffer("/round/0").append(level).append(".xml").toString();
		else
			resource= new StringBuffer("/round/").append( String.valueOf(level) ).append(".xml").toString();
		
		InputStream  instream= getClass().getResourceAsStream(resource);
		DataInputStream dataIn= new DataInputStream(instream);
		StringBuffer xmlData= new StringBuffer();
		try {
			byte[] bBlock= new byte[255];
			int    bRead;
			while ( (bRead= dataIn.read(bBlock, 0, bBlock.length) ) != -1 ) {
				xmlData.append(new String(bBlock, 0, bRead) );
			}
		} catch (Exception e) { // ioe
		} finally {
			try { dataIn.close(); } catch (Exception e) {} // ioe
		}
		
		return xmlData.toString();
	}
		
	/**
	 * test if we made every move the user needs to make to win the puzzle
	 */
	protected final boolean matchesMoves() {
		if (this.moveHistory.size() > this.solution.size()) return false;
		for (int n= 0; n < this.moveHistory.size(); n++)
			if ( ! ( (Move) this.moveHistory.elementAt(n) ).matches(
					(Move) this.solution.elementAt(n) ) ) return false;
		return true;
	}
	
	// a save point to set the board to when the user wants to restore to that
	// point
	// also sets new moves to start from the board's initial position
	protected final void restoreState() {
		
		// clear the pending movestack
		this.highlightMove= null;
		this.moveHistory.removeAllElements();

		super.restoreState();
		this.movesMade= 0;
		
		// reattach the cells to the new moves from the restored cells list
		for (int n= 0; n < this.solution.size(); n++) {
				final Move move= (Move) this.solution.elementAt(n);
				move.cell= cellAt(move.point.x, move.point.y);
		}
	}
	
	public boolean canUndo() {
		if (this.movesMade > 0 || super.canUndo() ) return true;
		else return false;
	}
	/**
	 * With one move made, the first snapshot is the whole way back, so a full restore is done.
	 * With more, only the latest snapshot, taken just before the last move, is popped.
	 */
	public boolean undo() {
		boolean undone = false;
		if (this.movesMade > 0) {
			this.highlightMove= null;
			
			if (movesMade==1) {// last move? then restore from the always-present
								// holder in 0 of history stack
				restoreState();
			}
			else if (movesMade>1) { // if more...
				// get rid of the last move of the history stack
				this.moveHistory.removeElementAt(this.moveHistory.size() - 1);
				// the super class version restores the cells of the last move
				super.undo();
				--movesMade;
			}
			undone = true;
		}
		return undone;
	}
	
	/**
	 * Does nothing once the history is as long as the solution, leaving the current highlight as
	 * it is.
	 */
	public final void updateHighlight() {
		if (this.moveHistory.size() < this.solution.size())
			this.highlightMove = (Move) this.solution.elementAt(moveHistory.size());
	}

	/**
	 * user moved something program handles that
	 */
	public final void recordMove(final Cell cell, final int tcol, final int trow) {
		//save the move, so we can compare with new moves to see if the user won
		this.highlightMove= null;
		this.moveHistory.addElement( new Move( cell.col, cell.row, tcol, trow, cell ) );
		
		//count the moves the user has made
		this.movesMade++;
		
		this.saveState(); // needed to roll back for undo
		// Must follow saveState so the snapshot holds the board as it was before this move.
		moveCell(cell, tcol, trow);
	}

	// overrides to get tween transition 
	// wrapper for grids convenience functions
	protected final void moveCell(final Cell cell, int tcol, int trow) {
		final Cell tcell = cellAt(tcol, trow);

		if (tcell == null) { // target is empty, just move
			Point [] delta = { cellToPixel(cell.col  , cell.row),
					cellToPixel( tcol  , trow) };
			animations.addElement(new Effect(cell, delta, 4.0f, 1.0f));

			super.moveCell(cell, tcol, trow);

		} else { // target is taken, swap both cells
			Point p1= cellToPixel( cell.col, cell.row);
			Point p2= cellToPixel(tcol, trow);			
			
			Point []delta1= { p1, p2 };
			animations.addElement( new Effect(cell, delta1, 4.0f, 1.0f) );
			
			Point []delta2= {p2, p1};
			animations.addElement( new Effect(tcell, delta2, 4.0f, 1.0f) );
			
			super.swapCells(cell, tcell);
		}
		state= STATE_FALLING; // the animation will commence!
	}
	
	/**
	 * count up and move down the stack of cells
	 * returns true if cells moved, false if nothing moved
	 */
	private boolean dropCells() {
		int needFill;
		
		for (int x= cols-1; x >= 0; x--) {
			needFill = 0;
			// move down
			for (int y= rows-1; y >= 0; y--) {
				final Cell cell = this.cells[x][y];
				if (cell==null) {
					needFill++;
				}
				else if (needFill>0) {
						Point [] delta = { cellToPixel(cell.col  , cell.row),
								cellToPixel( cell.col  , 
										cell.row + needFill  ) };
						animations.addElement(new Effect(cell, delta, 4.0f, 1.0f));
						super.moveCell(cell, cell.col, cell.row+needFill);
				}
			}
		}
		// Callers only get here with no effects pending, so a non-empty list means something
		// dropped.
		if (animations.size() > 0) return true;
		else return false;
	}
	
	/**
	 * for animation
	 */
	public void run() {		
		frame++;
		if (frame > 1000) frame= 0; // overflow protection
		if (state == STATE_FALLING) {
			//animates all the pending screen animations and updates their positions
			int size = animations.size();
			if (animations.size() > 0) {
				// Removing while iterating: the size-- and n-- keep the index on the element that
				// slid into the removed slot. A null step marks a finished effect.
				for (int n= 0; n < size; n++) {
					Effect effect= (Effect) animations.elementAt(n);
					Point step= effect.step();					
					if (step == null) {
						//the animation that's done is no longer being animated
						animations.removeElement(effect); size--; n--;
					}else { //update blok pos
						Cell cell = effect.cell;
						cell.x = step.x;
						cell.y = step.y;
					}
				}
			} else {
				// find out if we need to drop some
				if (!dropCells()) {
					// we are done with the animations, we can explode
					explodingCells= findMatches();
					if (explodingCells.size() > 0) {
						explodeFrame = 0;
						// state change and remove exploding cells
						state= STATE_EXPLODING;
						// The cells leave the array now but stay in explodingCells, so paint can
						// draw the blast at their last pixel centres.
						clearCells(explodingCells);
						
						// play the destroy sound
						GameView.sound.play("/destroy.wav" , (byte) 2);
						
					} else {
						// we have also got no more matches so no action required. we are done.
						state = 0;
						recount();
					}
				}
			}
		} else if (state == STATE_EXPLODING) {
			explodeFrame++;
			// paint reads explodeImage at explodeFrame*24, so the strip needs 8 frames of 24 px;
			// frame 7 starts at x 168.
			if (explodeFrame >= 8) {
				explodeFrame = 0;
				explodingCells.removeAllElements();
				// the matched cells are gone, step back to falling mode
				if (dropCells()) state = STATE_FALLING;
				else {
					// nothing left to drop
					state = 0;
					recount();
				}
			}
		}
	}
	
	public final void paint(Graphics graphics, Point focusCell, Cell selected) {	
		super.paint(graphics, focusCell, selected);		
		// The pointer blinks: shown when frame%16 is 9..15. It is the third 24 px tile of
		// focusImage, at x 48. A kind not listed is drawn unrotated.
		if (this.highlightMove != null && this.frame%16 > 8) {
			// rotate the pointer to the direction of the move
			int transform= Sprite.TRANS_NONE;
			if (this.highlightMove.kind == 0)
				transform= Sprite.TRANS_NONE;
			else if (this.highlightMove.kind == Move.LEFT)
				transform= Sprite.TRANS_ROT180;
			else if (this.highlightMove.kind == Move.DOWN)
				transform= Sprite.TRANS_ROT90;
			else if (this.highlightMove.kind == Move.UP)
				transform= Sprite.TRANS_ROT270;
			graphics.drawRegion( this.focusImage, 
					                48, 0, 24, 24, 
					                transform, 
					                this.originX + this.highlightMove.cell.col * 24, 
					                this.originY + this.highlightMove.cell.row * 24, 
								Graphics.TOP | Graphics.LEFT);
		}
		for (int n= this.explodingCells.size()-1, offset= this.explodeFrame*24; n >= 0; n--) {
			final Cell cell= (Cell) this.explodingCells.elementAt(n);
			
			graphics.drawRegion( this.explodeImage, 
					offset, 0, 24, 24, 
	                                Sprite.TRANS_NONE,
					cell.x, cell.y,
					Graphics.VCENTER | Graphics.HCENTER);
		}
		
	}
}
