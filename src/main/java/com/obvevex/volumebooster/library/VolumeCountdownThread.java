package com.obvevex.volumebooster.library;

import com.obvevex.volumebooster.ui.screen.MainActivity;

/**
 * Every 45 ms this calls setValueVolume. While playing it calls on every tick; after a pause it
 * calls 10 more times (about 450 ms), then idles.
 */
public class VolumeCountdownThread extends Thread {
	public MainActivity mainActivity;
	public volatile boolean running;
	public int ticksLeft = 10;

	public VolumeCountdownThread(MainActivity mainAppActivity){
		this.mainActivity = mainAppActivity;
	}

	@Override
	public void run() {
		// running starts false, so it must be set before start() or the loop exits at once.
		while (running) {
			try {
				sleep(45);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (mainActivity.isCheckPlayPause) {
				ticksLeft = 10;

				//set value for volume
				mainActivity.setValueVolume();
			} else {
				if (ticksLeft>0) {
					ticksLeft--;

					//set value for volume
					mainActivity.setValueVolume();
				}
			}
		}
	}
}
