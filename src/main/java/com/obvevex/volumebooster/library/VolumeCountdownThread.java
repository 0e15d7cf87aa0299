package com.obvevex.volumebooster.library;

import com.obvevex.volumebooster.ui.screen.MainActivity;

/**
 * Every 45 ms this calls setValueVolume. While playing it calls on every tick; after a pause it
 * calls 10 more times (about 450 ms), then idles.
 */
public class VolumeCountdownThread extends Thread {
	public MainActivity mainActivity;
	public volatile boolean bCheck;
	public int pos = 10;

	public VolumeCountdownThread(MainActivity mainAppActivity){
		this.mainActivity = mainAppActivity;
	}

	@Override
	public void run() {
		// bCheck starts false, so it must be set before start() or the loop exits at once.
		while (bCheck) {
			try {
				sleep(45);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (mainActivity.isCheckPlayPause) {
				pos = 10;

				//set value for volume
				mainActivity.setValueVolume();
			} else {
				if (pos>0) {
					pos--;

					//set value for volume
					mainActivity.setValueVolume();
				}
			}
		}
	}
}
