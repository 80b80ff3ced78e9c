// Stand-in for QuickTime for Java (needs native QuickTime): a movie's controller bar, drawn under
// the still in the movie's view.
package quicktime.std.movies;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;

import quicktime.QTException;
import quicktime.app.view.QTComponent;

public class MovieController {
	private static final int BAR_HEIGHT = 16;

	private final Movie movie;
	private boolean visible = true;

	public MovieController(Movie movie, int flags) throws QTException {
		this.movie = movie;
	}

	public void setVisible(boolean visible) throws QTException {
		this.visible = visible;
	}

	/** The stand-in's view, made by QTFactory: it fills the size its container gives it. */
	public class View extends JComponent implements QTComponent {
		public Component asComponent() {
			return this;
		}

		protected void paintComponent(Graphics g) {
			int bar = visible ? BAR_HEIGHT : 0;
			if (movie.image != null) {
				g.drawImage(movie.image, 0, 0, getWidth(), getHeight() - bar, this);
			}
			g.setColor(Color.DARK_GRAY);
			g.fillRect(0, getHeight() - bar, getWidth(), bar);
		}
	}

	/**
	 * Empty in this stub, unlike QuickTime, which frees the native controller.
	 */
	public void disposeQTObject() {
	}
}
