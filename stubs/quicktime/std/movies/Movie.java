// Stand-in for QuickTime for Java (needs native QuickTime): a still image or sampled sound, read for
// its size and length and played on a clock. It plays no sound and decodes no video.
package quicktime.std.movies;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import quicktime.QTException;
import quicktime.io.OpenMovieFile;
import quicktime.qd.QDRect;

public class Movie {
	/** The still, or null for sound. */
	final BufferedImage image;
	private final QDRect bounds;
	/** Length in milliseconds. */
	private final long duration;
	/** Milliseconds played before the clock last started. */
	private long time;
	/** When the clock last started, or -1 while stopped. */
	private long startedAt = -1;
	private float volume = 1;

	private Movie(BufferedImage image, QDRect bounds, long duration) {
		this.image = image;
		this.bounds = bounds;
		this.duration = duration;
	}

	public static Movie fromFile(OpenMovieFile file) throws QTException {
		File f = file.getFile();
		try {
			BufferedImage image = ImageIO.read(f);
			if (image != null) {
				return new Movie(image, new QDRect(image.getWidth(), image.getHeight()), 0);
			}
			AudioInputStream sound = AudioSystem.getAudioInputStream(f);
			sound.close();
			return new Movie(null, new QDRect(0, 0),
			        (long) (sound.getFrameLength() * 1000 / sound.getFormat().getFrameRate()));
		} catch (IOException | UnsupportedAudioFileException e) {
			throw new QTException(f + ": " + e.getMessage());
		}
	}

	public QDRect getNaturalBoundsRect() throws QTException {
		return bounds;
	}

	private long played() {
		return startedAt < 0 ? time : time + System.currentTimeMillis() - startedAt;
	}

	public void start() throws QTException {
		if (startedAt < 0) {
			startedAt = System.currentTimeMillis();
		}
	}

	public void stop() throws QTException {
		time = played();
		startedAt = -1;
	}

	public void goToBeginning() throws QTException {
		time = 0;
		if (startedAt >= 0) {
			startedAt = System.currentTimeMillis();
		}
	}

	public boolean isDone() throws QTException {
		return played() >= duration;
	}

	/** Kept only: the stand-in plays no sound. */
	public void setVolume(float volume) throws QTException {
		this.volume = volume;
	}

	/**
	 * Empty in this stub. In QuickTime for Java it frees the native object.
	 */
	public void disposeQTObject() {
	}
}
