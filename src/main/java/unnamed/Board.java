package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import start.movethebox.GameView;

/**
 * the game of boxes
 * i think this can be any puzzle in which you move cells around in a double
 * indexed array manner, and check for matches
 */
public class Board extends Panel {
	protected int level;
	protected GameView app;
	protected int rows;
	protected int cols;

	private Image background;
	private Image tileImage;
	
	private boolean portrait; // true if screen in portrait mode
	
	public Board(GameView mainCanvas, String name) {
		super( name, new Rect(0, 0, mainCanvas.getWidth(), mainCanvas.getHeight()));
		app = mainCanvas;
		// Fixed once from the canvas size at construction; a later change in screen shape does not
		// update it.
		portrait = (app.getWidth() < app.getHeight());
	}

	/**
	 * Returns false if an image fails to load or "rows"/"cols" is missing or not an integer;
	 * fields set before the failure keep their new values.
	 */
	public boolean loadLevel(Node screen) {
		try {
			// the floor you stand on
			tileImage = Image.createImage("/land.gif");
			
			if (portrait) {
				background = Image.createImage("/game_portrait.jpg");
				rows = Integer.parseInt((String) screen.attributes.get("rows")); 
				cols = Integer.parseInt((String) screen.attributes.get("cols"));
				
			} else {
				background = Image.createImage("/game_landscape.jpg"); 
				// rows and cols are swapped in landscape mode
				cols = Integer.parseInt((String) screen.attributes.get("rows")); 
				rows = Integer.parseInt((String) screen.attributes.get("cols"));
			}
			
			return true;
			
		} catch (Exception e) {
			return false;
		}
		
	}

	public void run() {}

	public void paint(final Graphics g) {
		if (background != null)
			g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
	
	// ****************
	// *** floor painting
	final public void paintFloor(final Graphics g) {
		int clipx = g.getClipX();
		int clipy = g.getClipY();
		int clipw = g.getClipWidth();
		int cliph = g.getClipHeight();
		
		// only do the painting inside the cliprectangle.
		int tempx = viewport.left;
		int posy  = viewport.getBottom() - tileImage.getHeight();	
		int width  = viewport.getWidth();
		int height = tileImage.getHeight();
		g.setClip(tempx,  posy, width, height);
		while (tempx < viewport.getRight()) {
			g.drawRegion( tileImage, 0, 0,
				tileImage.getWidth(), tileImage.getHeight(),
				Sprite.TRANS_NONE, tempx, posy, Graphics.TOP | Graphics.LEFT);
			tempx += tileImage.getWidth();
		}
		// restore old cliprectangle.
		g.setClip(clipx, clipy, clipw, cliph);
	}
}
