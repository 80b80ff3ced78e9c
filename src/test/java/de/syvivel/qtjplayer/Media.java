/*
 * Creates media files in a folder for the tests and returns each file: an all-black RGB PNG of a
 * given size, or a mono 8-bit 8 kHz WAV of zero samples lasting a given time.
 */
package de.syvivel.qtjplayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Writes the tests' media with the JDK: blank PNG stills and silent 8 kHz WAV sounds.
 */
class Media {
	static File png(File dir, String name, int width, int height) throws IOException {
		File file = new File(dir, name);
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	static File wav(File dir, String name, int millis) throws IOException {
		File file = new File(dir, name);
		// 8000 one-byte frames per second make 8 per millisecond, so 100 ms gives 800 zero bytes.
		int frames = 8 * millis;
		AudioInputStream sound = new AudioInputStream(new ByteArrayInputStream(new byte[frames]),
		        new AudioFormat(8000, 8, 1, true, false), frames);
		AudioSystem.write(sound, AudioFileFormat.Type.WAVE, file);
		return file;
	}
}
