package unnamed;

import start.movethebox.GameView;

/**
 * After the last level: a title and the way home.
 */
public final class WonGameScreen extends WonLevelScreen
{
	/**
	 * Runs WonLevelScreen's setup under its own name, so its own texts decide whether next is
	 * offered.
	 */
	public WonGameScreen(GameView app, String name, Rect rect)
	{
		super(app, name, rect);
	}
}
