// Stand-in for QuickTime for Java (needs native QuickTime): a movie file opened for reading.
package quicktime.io;

import quicktime.QTException;

public class OpenMovieFile {
	private final QTFile file;

	private OpenMovieFile(QTFile file) {
		this.file = file;
	}

	public static OpenMovieFile asRead(QTFile file) throws QTException {
		if (!file.canRead()) {
			throw new QTException("Cannot read " + file);
		}
		return new OpenMovieFile(file);
	}

	/** The stand-in's own accessor, for Movie.fromFile. */
	public QTFile getFile() {
		return file;
	}
}
