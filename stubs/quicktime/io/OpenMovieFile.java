// Stand-in for QuickTime for Java (needs native QuickTime): a movie file opened for reading.
package quicktime.io;

import java.io.FileInputStream;
import java.io.IOException;

import quicktime.QTException;

public class OpenMovieFile {
	private final QTFile file;
	private final FileInputStream handle;

	private OpenMovieFile(QTFile file) throws IOException {
		this.file = file;
		handle = new FileInputStream(file);
	}

	public static OpenMovieFile asRead(QTFile file) throws QTException {
		try {
			return new OpenMovieFile(file);
		} catch (IOException e) {
			throw new QTException(e.getMessage());
		}
	}

	/** The stand-in's own accessor, for Movie.fromFile. */
	public QTFile getFile() {
		return file;
	}

	public void close() throws QTException {
		try {
			handle.close();
		} catch (IOException e) {
			throw new QTException(e.getMessage());
		}
	}
}
