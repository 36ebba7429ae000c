package start;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Lớp phát âm thanh trò chơi
 */

public class SoundPlayer implements Runnable, PlayerListener {
	// luồng phát âm thanh
	private Thread playerThread;
	// trạng thái âm thanh
	private byte state;

	// t/h/viện âm thanh
	private Hashtable players = new Hashtable();
	// thời gian phát gần nhất 
	private long lastPlayTime = 0;
	// bật/tắt âm thanh
	private boolean soundEnabled = true;
	// âm thanh và mức ưu tiên được yêu cầu phát
	private String pendingSound = null;
	private byte pendingPriority = 0;
	// trạng thái tạm dừng âm thanh
	private boolean paused = false;
	// âm thanh đang phát
	private Player currentPlayer;

	public SoundPlayer() {
		this.state = 1;
		this.playerThread = new Thread(this);
		this.playerThread.start();
	}

	/**
	 * State 0 ends the run loop; join returns once the thread finishes its current pass.
	 */
	public final void shutdown() {
		this.setState(0);
		try {
			this.playerThread.join();
		} catch (Exception e) { 
		}
	}
	// trạng thái âm thanh
	public final boolean isSoundEnabled() {
		return this.soundEnabled;
	}

	public final void setSoundEnabled(boolean aEnabled) {
		this.soundEnabled = aEnabled;
	}

	/**
	 * State 1 lets run start queued sounds, 2 stops the current sound and keeps requests waiting,
	 * 0 ends the thread.
	 */
	public final void setState(int aState) {
		this.state = (byte) aState;
		if ((this.state == 2 || this.state == 0) && this.currentPlayer != null
				&& this.currentPlayer.getState() == Player.STARTED)
			try {
				this.currentPlayer.stop();
			} catch (Exception e) {
			}
	}

	// tên âm thanh cần phát 
	public final void play(String aSound, byte aPriority) {
		// bỏ qua yêu cầu khi đang phát và mức ưu tiên thấp hơn hoặc yêu cầu quá gần nhau
		if (this.currentPlayer != null && this.currentPlayer.getState() == Player.STARTED) {
			// Only the request still waiting is compared, since run resets pendingPriority to 0
			// when it takes a sound.
			if (aPriority < this.pendingPriority)
				return;
			// While a sound plays, a request of equal priority within 500 ms of the last start is
			// dropped.
			if (aPriority == this.pendingPriority && Math.abs(System.currentTimeMillis() - this.lastPlayTime) < 500) 
				return;
		}
		// Only records the request, replacing any earlier one; the run thread picks it up within
		// about 20 ms.
		this.pendingSound = aSound;
		this.pendingPriority = aPriority;
	}

	public final boolean preload(String aSound) {
		boolean s = true;
		Player p = (Player) this.players.get(aSound);
		// Players are cached by name, so a second call returns true without reloading.
		if (p == null)
		{
			// load file âm thanh
			try {
				InputStream is = SoundPlayer.class
						.getResourceAsStream(aSound);
				// Only names ending in wav, mid or mp3 get a player; any other name leaves p null,
				// Hashtable.put throws and the method returns false.
				if (aSound.endsWith("wav")) 
				{
					// tạo và chuẩn bị player
					p = Manager.createPlayer(is, "audio/x-wav");
					p.prefetch();
				} 
				else if (aSound.endsWith("mid")) {
					p = Manager.createPlayer(is, "audio/midi");
					p.prefetch();
				} 
				else if (aSound.endsWith("mp3")) {
					p = Manager.createPlayer(is, "audio/mpeg");
					p.prefetch();
				} 
				this.players.put(aSound, p);
			} 
			catch (Exception e) {
				s = false;
			}
		}
		return s;
	}

	// unallocate và close player khi phát hết
	public void playerUpdate(Player aPlayer, String aEvent, Object aEventData) {
		if (aEvent == PlayerListener.END_OF_MEDIA)
			try {
				// Each check reads the state the previous step left, so stop, deallocate and close
				// run in turn.
				if (aPlayer != null) 
				{
					// đề phòng âm thanh còn phát
					if (aPlayer.getState() == Player.STARTED)
						aPlayer.stop();
			
					// giải phóng tài nguyên của player
					if (aPlayer.getState() == Player.PREFETCHED)
						aPlayer.deallocate();

					// đóng player
					if (aPlayer.getState() == Player.REALIZED || aPlayer.getState() == Player.UNREALIZED)
						aPlayer.close();
				}
			} 
			catch (Exception e) {
			}
	}

	public void run() {
		while (this.state != 0) {
			if (this.state == 1 && this.pendingSound != null && this.pendingSound.length() > 0) {
				String aSound = this.pendingSound;
				this.pendingSound = null;
				this.pendingPriority = 0;
				// Requests within 500 ms of the last start are dropped, not delayed, since
				// pendingSound was already cleared.
				if (this.soundEnabled && this.players.containsKey(aSound) && Math.abs(System.currentTimeMillis() - this.lastPlayTime) >= 500) 
				{
					this.lastPlayTime = System.currentTimeMillis();
					// phát âm thanh
					try 
					{
						Player p = (Player) this.players.get(aSound);
						if (this.currentPlayer != null && this.currentPlayer.getState() == Player.STARTED) {
							// A different sound stops the one playing so only one plays; the same
							// player gets start again without a stop.
							if (p != this.currentPlayer)
								this.currentPlayer.stop();
							this.currentPlayer = p;
							this.currentPlayer.start();
						} 
						else {
							this.currentPlayer = p;
							this.currentPlayer.start();
						}
					}
					catch (Exception e) 
					{
					}
				}
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
	}
}
