/*
 * Checks game rules on objects built directly, against one emulated phone shared by the whole
 * class. Unlike in GameTest, settle advances a grid by calling run itself, up to 1000 frames, so
 * no real time passes. The grid helper builds a 5 by 5 level from an xml string through XmlParser
 * and loadLevel.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import start.movethebox.Phone;

/**
 * The rules that the jobs rest on: the levels, the grid, the xml parser and the font.
 */
public class RulesTest {
	private static Phone phone;

	@BeforeClass
	public static void start() throws Exception {
		phone = new Phone();
	}

	@AfterClass
	public static void stop() {
		phone.stop();
	}

	private static void settle(ExplodingGrid grid) {
		for (int frame = 0; frame < 1000 && grid.state != 0; frame++)
			grid.run();
		assertEquals(0, grid.state);
	}

	private static Grid grid(String boxes) {
		Grid grid = new Grid(phone.view, "grid");
		Node screen = new XmlParser().parse("<screen rows=\"5\" cols=\"5\"><box>" + boxes + "</box></screen>");
		assertTrue(grid.loadLevel(screen.getChild("screen", new int[] { 1 })));
		return grid;
	}

	@Test
	public void everyLevelIsClearedByItsSolutionOnTheGuidesBoxes() {
		// Each level from 1 to 60 must have moves and boxes, no match at the start and no box
		// standing above an empty square. After maxMoves guide moves, applied with the direction
		// table indexed by Move.kind, the grid must be empty and matchesMoves true.
		for (int level = 1; level <= 60; level++) {
			ExplodingGrid grid = new ExplodingGrid(phone.view, "game", level);
			String name = "level " + level;
			assertTrue(name, grid.maxMoves > 0 && grid.getCount() > 0);
			assertEquals(name, 0, grid.findMatches().size());
			for (int col = 0; col < grid.cols; col++)
				for (int row = 0; row < grid.rows - 1; row++)
					assertFalse(name, grid.cellAt(col, row) != null && grid.cellAt(col, row + 1) == null);
			int[][] directions = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
			for (int step = 0; step < grid.maxMoves; step++) {
				grid.updateHighlight();
				Move move = null;
				try {
					move = (Move) Phone.field(grid, "highlightMove");
				} catch (Exception e) {
					fail(e.toString());
				}
				assertSame(name, grid.cellAt(move.point.x, move.point.y), move.cell);
				grid.recordMove(move.cell, move.point.x + directions[move.kind][0], move.point.y + directions[move.kind][1]);
				settle(grid);
			}
			assertEquals(name, 0, grid.getCount());
			assertTrue(name, grid.matchesMoves());
		}
	}

	@Test
	public void matchesAreThreeOrMoreInARowOrColumn() {
		// a row of four, a column of three at the right edge, a pair at the left edge
		Grid grid = grid("0,0,4|0,1,4|0,2,4|0,3,4|2,4,4|2,4,3|2,4,2|3,0,3|3,1,3");
		// The asserts read each triple as kind, column and row. Four kind-0 boxes along row 4 and
		// three kind-2 boxes up column 4 make 4 + 3 = 7 matches, while the kind-3 pair in row 3
		// makes none.
		Vector matches = grid.findMatches();
		assertEquals(7, matches.size());
		assertFalse(matches.contains(grid.cellAt(0, 3)));
		assertTrue(matches.contains(grid.cellAt(3, 4)));
		assertTrue(matches.contains(grid.cellAt(4, 2)));
		// Kind 1 at columns 0, 1 and 3 is broken by kind 2 at column 2, so no run reaches three.
		assertEquals(0, grid("1,0,4|1,1,4|2,2,4|1,3,4").findMatches().size());
	}

	@Test
	public void boxesFallAndSwap() {
		ExplodingGrid grid = new ExplodingGrid(phone.view, "game", 1);
		// On level 1, moving the lower box up swaps it with the box above. Moving it left into an
		// empty square makes it fall to row 8, which leaves three boxes and matchesMoves false.
		Cell top = grid.cellAt(3, 7), bottom = grid.cellAt(3, 8);
		grid.recordMove(bottom, 3, 7);
		settle(grid);
		assertSame(top, grid.cellAt(3, 8));
		assertSame(bottom, grid.cellAt(3, 7));
		grid.recordMove(bottom, 2, 7);
		settle(grid);
		assertSame(bottom, grid.cellAt(2, 8));
		assertNull(grid.cellAt(2, 7));
		assertEquals(3, grid.getCount());
		assertFalse(grid.matchesMoves());
	}

	@Test
	public void parserReadsAttributesNestingAndText() {
		Node document = new XmlParser().parse("<?xml version=\"1.0\"?>\n<!-- levels -->\n<a x=\"1\" y=\"two words\">\n\t<b>text</b>\n\t<c/>\n\t<b><b>deep</b></b>\n</a>\n");
		assertEquals(1, document.contents.size());
		Node a = document.getChild("a", new int[] { 1 });
		assertEquals("1", a.attributes.get("x"));
		assertEquals("two words", a.attributes.get("y"));
		// a holds b, c and the outer second b. getChild counts depth first, so the inner b is the
		// third and there is no fourth.
		assertEquals(3, a.contents.size());
		assertEquals("text", ((Node) document.getChild("b", new int[] { 1 }).contents.get(0)).value);
		assertSame(a.contents.get(2), document.getChild("b", new int[] { 2 }));
		assertEquals("deep", ((Node) document.getChild("b", new int[] { 3 }).contents.get(0)).value);
		assertNull(document.getChild("b", new int[] { 4 }));
		assertEquals(0, a.getChild("c", new int[] { 1 }).contents.size());
	}

	private static int[] draw(Font font, String text, int x, int y, int anchor) {
		Image image = Image.createImage(80, 40);
		font.drawString(image.getGraphics(), text, x, y, anchor);
		int[] pixels = new int[80 * 40];
		image.getRGB(pixels, 0, 80, 0, 0, 80, 40);
		return pixels;
	}

	@Test
	public void fontWrapsWordsAndPlacesByAnchor() throws Exception {
		Font font = Font.load("/medium.asii.vn.png", 0xff000000);
		int w = font.stringWidth("x"), h = font.getHeight();
		// Each line holds nine characters. "one two three" breaks at the space at index 7, the
		// indented line's only space within the limit lies in its indent so it is cut hard, and
		// "abcdefghij" has no space at all.
		Vector lines = font.wrap("one two three\n    indented words\nabcdefghij", 9 * w);
		String[] expected = { "one two", "three", "    inden", "ted words", "abcdefghi", "j" };
		assertEquals(expected.length, lines.size());
		for (int n = 0; n < expected.length; n++)
			assertEquals(expected[n], lines.elementAt(n));
		assertEquals(0, font.stringWidth(null));
		int[] topLeft = draw(font, "Ab", 40 - w, 20 - h / 2, Graphics.TOP | Graphics.LEFT);
		assertFalse(java.util.Arrays.equals(topLeft, draw(font, "", 0, 0, 0)));
		// "Ab" is two cells wide. Centring moves x back w and y back h / 2, right and bottom move
		// them back 2w and h, and bottom alone leaves x unchanged.
		assertArrayEquals(topLeft, draw(font, "Ab", 40, 20, Graphics.HCENTER | Graphics.VCENTER));
		assertArrayEquals(topLeft, draw(font, "Ab", 40 + w, 20 - h / 2 + h, Graphics.RIGHT | Graphics.BOTTOM));
		assertArrayEquals(topLeft, draw(font, "Ab", 40 - w, 20 - h / 2 + h, Graphics.BOTTOM));
	}
}
