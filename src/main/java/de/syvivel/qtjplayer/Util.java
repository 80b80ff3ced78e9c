package de.syvivel.qtjplayer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class Util {
	/**
	 * Loads an image resource by a path relative to this package's folder.
	 */
	static Icon loadIcon(String path) {
		return new ImageIcon(Util.class.getResource(path));
	}
}
