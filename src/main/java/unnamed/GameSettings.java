package unnamed;

/**
 * The opened levels, one state each, kept in the record store.
 */
public final class GameSettings {
	private static final String STORE = "movethebox";
	private int[] levels;

	public GameSettings() {
		byte[] data = RecordList.loadRecord(STORE);
		// With no record, only level 1 is open, at state 0.
		levels = new int[data == null ? 1 : data.length];
		for (int n = 0; data != null && n < data.length; n++)
			levels[n] = data[n];
	}

	public final String getLanguage() {
		return "en";
	}

	public final int[] getLevels() {
		return levels;
	}

	// sets a level's state (levels count from 1) and opens it
	public final void setLevelState(int level, int state) {
		// Setting a level past the end also opens every level below it, at state 0.
		if (level > levels.length) {
			int[] opened = new int[level];
			System.arraycopy(levels, 0, opened, 0, levels.length);
			levels = opened;
		}
		levels[level - 1] = state;
		byte[] data = new byte[levels.length];
		for (int n = 0; n < data.length; n++)
			data[n] = (byte) levels[n];
		RecordList.saveRecord(STORE, data);
	}
}
