/*
 * Keeps one MediaPlayer per sound resource in a static map, created by preload and freed by
 * release. play restarts a clip from the beginning if it is already playing. preload and release
 * synchronize on the class; play does not.
 */
package au.com.elnenix.trv.can.app.util;

import android.media.MediaPlayer;

import au.com.elnenix.trv.can.core.R;
import au.com.elnenix.trv.can.app.module.TrvCanApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** CAN TRV.
 */
public class AudioUtil {
	public static HashMap players;
	public static List soundIds;
	
	public static synchronized void release() {
		if (players != null) {
			for (Iterator iter = players.values().iterator(); iter.hasNext();) {
				MediaPlayer mp = (MediaPlayer) iter.next();
				if (mp != null) {
					mp.release();
				}
			}
			players.clear();
			// Nulling the map lets a later preload create fresh players.
			players = null;
		}
	}
	
	public static synchronized void preload() {
		if (players == null) {
			players = new HashMap();
			// MediaPlayer.create returns null on failure, and play skips null entries.
			players.put(R.raw.snd_2, MediaPlayer.create(TrvCanApplication.instance, R.raw.snd_2));
			players.put(R.raw.snd_3, MediaPlayer.create(TrvCanApplication.instance, R.raw.snd_3));
			players.put(R.raw.snd_4, MediaPlayer.create(TrvCanApplication.instance, R.raw.snd_4));			
		}
		if (soundIds == null) {
			// An empty fixed-size list; nothing here adds to it.
			soundIds = Arrays.asList();
		}
	}
	
	public static void play(int soundId) {
		try {
			MediaPlayer mp = (MediaPlayer) players.get(soundId);
			if (mp != null) {
				// Pausing and seeking to zero makes a rapid repeat restart the clip rather than be
				// ignored.
				if (mp.isPlaying()) {
					mp.pause();
					mp.seekTo(0);
				}
				mp.start();
			}
		} catch (Exception ex) {
    		// Any exception, including a call made before preload while players is null, is logged
    		// with the sound id appended to the context tag.
    		ReportHelper.report("AU_pS" + soundId, ex);
		}
	}
	
}
