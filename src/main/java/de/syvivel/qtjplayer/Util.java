package de.syvivel.qtjplayer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import quicktime.QTException;
import quicktime.io.OpenMovieFile;
import quicktime.io.QTFile;
import quicktime.std.movies.Movie;

class Util {
	/**
	 * Loads an image resource by a path relative to this package's folder.
	 */
	static Icon loadIcon(String path) {
		return new ImageIcon(Util.class.getResource(path));
	}

	/**
	 * Reads the movie in a file, and closes the file once it is read.
	 */
	static Movie readMovie(QTFile file) throws QTException {
		// The finally closes the file whether or not the read succeeds. A QTException from close
		// replaces one from the read.
		OpenMovieFile movieFile = OpenMovieFile.asRead(file);
		try {
			return Movie.fromFile(movieFile);
		} finally {
			movieFile.close();
		}
	}
}
