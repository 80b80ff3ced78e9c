/*
 * Plays a list of movie files inside a Swing panel. Choosing an index, from the list view, the
 * File menu or setSelectedMovie, disposes the previous movie, reads the new file and puts its view
 * into the movie panel. Playback commands from the menu, the space key and the public methods all
 * go through control, which drives the movie, starts or stops the end-watching timer and notifies
 * MovieListeners. While playing, the timer polls every 100 ms for the movie's end and then repeats
 * it, moves to the next entry or wraps to the first, as the loop flags say. The display properties
 * re-run showMovie, which sizes the view from the movie's natural bounds.
 */
package de.syvivel.qtjplayer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import quicktime.QTException;
import quicktime.app.view.QTFactory;
import quicktime.io.QTFile;
import quicktime.qd.QDRect;
import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieController;

import de.syvivel.qtjplayer.event.MovieEvent;
import de.syvivel.qtjplayer.event.MovieListener;

/**
 * Media player bean: a menu bar on top, the current movie centred in the movie panel and the play
 * list beside it. Movies are played through QuickTime for Java.
 */
public class QTJPlayer extends JPanel {
	/**
	 * These index SCALES and are the only values setMoviesSize should take; any other value makes
	 * showMovie throw ArrayIndexOutOfBoundsException once a movie is loaded.
	 */
	public static final int HALF_SIZE = 0;
	public static final int NORMAL_SIZE = 1;
	public static final int DOUBLE_SIZE = 2;

	/** Scale of a movie's natural bounds, by moviesSize. */
	private static final float[] SCALES = { 0.5f, 1, 2 };
	/**
	 * Pixels added to the view's height while showMovieControllers is true; a 40×30 movie at
	 * DOUBLE_SIZE becomes 80 by 60+16, that is 80×76.
	 */
	private static final int CONTROLLER_HEIGHT = 16;

	/**
	 * Event kinds passed to control and fire; LOADED comes only from setSelectedMovie, and control
	 * treats every kind but STARTED as halting the movie.
	 */
	private static final int LOADED = 0;
	private static final int STARTED = 1;
	private static final int PAUSED = 2;
	private static final int STOPPED = 3;

	/**
	 * Paths of the movies; selectedMovie indexes it, or is -1 when nothing is selected.
	 */
	private String[] playList = new String[0];
	private int selectedMovie = -1;
	private int moviesSize = NORMAL_SIZE;
	/**
	 * Read only by checkEnd when a movie finishes: loopMovie replays it, and loopPlayList wraps
	 * from the last entry to the first.
	 */
	private boolean loopMovie;
	private boolean loopPlayList;
	private boolean showMovieControllers = true;
	private boolean processKeyEvents = true;
	private float movieVolume = 1;

	/** The current movie, or null when none is loaded. */
	private Movie movie;
	/**
	 * Made for each loaded movie and disposed with it, so it is valid only while movie is
	 * non-null; movieBounds holds that movie's natural size for showMovie.
	 */
	private MovieController controller;
	private QDRect movieBounds;
	/**
	 * True from a successful start until the next pause or stop; the space key and checkEnd decide
	 * by it.
	 */
	private boolean playing;

	/**
	 * Package-visible so tests can click menu items and inspect the movie view.
	 */
	final JMenuBar menuBar = new JMenuBar();
	final JPanel moviePanel = new JPanel(new GridBagLayout());
	final JList<String> playListView = new JList<String>();
	private final JScrollPane playListPane = new JScrollPane(playListView);

	/** Watches the playing movie for its end. */
	private final Timer endTimer = new Timer(100, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// A Swing Timer fires on the event thread, so checkEnd may change the selection and
			// the components directly.
			checkEnd();
		}
	});

	private final ActionListener menuListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Items are told apart by their label text, so a label renamed in the constructor must
			// also change here.
			String item = e.getActionCommand();
			Window owner = SwingUtilities.getWindowAncestor(QTJPlayer.this);
			if (item.equals("Open\u2026")) {
				openMovies();
			} else if (item.equals("Play")) {
				start();
			} else if (item.equals("Pause")) {
				pause();
			} else if (item.equals("Stop")) {
				stop();
			} else if (item.equals("Help\u2026")) {
				if (owner instanceof Frame) {
					new HelpDialog((Frame) owner);
				} else {
					new HelpDialog((Dialog) owner);
				}
			} else if (owner instanceof Frame) {
				new AboutDialog((Frame) owner);
			} else {
				new AboutDialog((Dialog) owner);
			}
		}
	};

	/**
	 * Lays out the menu bar north, the movie panel in the centre and the scrolling play list east,
	 * then wires the list selection and the space key.
	 */
	public QTJPlayer() {
		super(new BorderLayout());
		addMenu("File", "Open\u2026");
		addMenu("Movie", "Play", "Pause", "Stop");
		addMenu("Help", "Help\u2026", "About\u2026");
		add(menuBar, BorderLayout.NORTH);
		// Starting size of the movie panel; setMoviePanelSize replaces it.
		moviePanel.setPreferredSize(new Dimension(400, 300));
		add(moviePanel, BorderLayout.CENTER);
		add(playListPane, BorderLayout.EAST);

		playListView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		playListView.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int index = playListView.getSelectedIndex();
				// Skips the intermediate events of a drag, and the event caused by
				// setSelectedMovie's own setSelectedIndex, where index already equals
				// selectedMovie, so loading does not recurse.
				if (!e.getValueIsAdjusting() && index != selectedMovie) {
					setSelectedMovie(index);
				}
			}
		});

		KeyStroke space = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0);
		// The list would take space to select its row, so it passes the key on to the window.
		playListView.getInputMap().put(space, "none");
		// WHEN_IN_FOCUSED_WINDOW lets space work wherever the focus is in the player's window,
		// unless the focused component binds space itself.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(space, "playPause");
		getActionMap().put("playPause", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// The binding stays registered; the flag only makes it do nothing.
				if (!processKeyEvents) {
					return;
				}
				if (playing) {
					pause();
				} else {
					start();
				}
			}
		});
	}

	/**
	 * Each item's label also serves as its action command, which menuListener compares.
	 */
	private void addMenu(String name, String... items) {
		JMenu menu = new JMenu(name);
		for (String item : items) {
			menu.add(item).addActionListener(menuListener);
		}
		menuBar.add(menu);
	}

	private void openMovies() {
		// Starts in the folder of the selected movie's file, or in the chooser's default when
		// nothing is selected.
		MovieChooser chooser = new MovieChooser(
		        selectedMovie < 0 ? null : new File(playList[selectedMovie]).getParent());
		chooser.setMultiSelectionEnabled(true);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File[] files = chooser.getSelectedFiles();
			// Chosen paths go after the old ones: a list of 1 plus 2 chosen files becomes 3
			// entries, and index 1, the first new file, is loaded.
			int first = playList.length;
			String[] list = Arrays.copyOf(playList, first + files.length);
			for (int i = 0; i < files.length; i++) {
				list[first + i] = files[i].getPath();
			}
			// setPlayList resets the selection to -1 first, so the new selection below always
			// loads afresh.
			setPlayList(list);
			setSelectedMovie(first);
		}
	}

	public void start() {
		control(STARTED);
	}

	public void pause() {
		control(PAUSED);
	}

	/** Stops the current movie and rewinds it to the beginning. */
	public void stop() {
		control(STOPPED);
	}

	/**
	 * Without a loaded movie nothing happens and no event fires; a QTException is printed and
	 * leaves playing, the timer and the listeners untouched.
	 */
	private void control(int type) {
		if (movie == null) {
			return;
		}
		try {
			if (type == STARTED) {
				movie.start();
			} else {
				// Pause and stop both halt the movie; only stop also rewinds it.
				movie.stop();
			}
			if (type == STOPPED) {
				movie.goToBeginning();
			}
		} catch (QTException e) {
			e.printStackTrace();
			return;
		}
		playing = type == STARTED;
		if (playing) {
			endTimer.start();
		} else {
			endTimer.stop();
		}
		// Listeners hear the event only after the movie accepted the command and the timer was
		// set.
		fire(type);
	}

	/** At a movie's end: the same movie again, else the next, else after the last the first. */
	private void checkEnd() {
		try {
			// playing is tested first, which keeps movie non-null here: playing becomes true only
			// with a loaded movie, and setSelectedMovie stops before it drops the movie.
			if (!playing || !movie.isDone()) {
				return;
			}
		} catch (QTException e) {
			e.printStackTrace();
			return;
		}
		// stop rewinds and fires movieStopped; with loopMovie the same movie then starts again
		// from its beginning.
		stop();
		if (!loopMovie) {
			// With 2 entries, index 0 moves on to 1; at index 1 only loopPlayList brings it back
			// to 0, otherwise playback ends stopped.
			if (selectedMovie + 1 < playList.length) {
				setSelectedMovie(selectedMovie + 1);
			} else if (loopPlayList) {
				setSelectedMovie(0);
			} else {
				return;
			}
		}
		// If the newly selected entry failed to load, movie is null and this start does nothing.
		start();
	}

	/**
	 * Any type not matched above, here STOPPED, goes to movieStopped; listeners run on the
	 * caller's thread.
	 */
	private void fire(int type) {
		MovieEvent e = new MovieEvent(this);
		for (MovieListener l : listenerList.getListeners(MovieListener.class)) {
			switch (type) {
				case LOADED:
					l.movieLoaded(e);
					break;
				case STARTED:
					l.movieStarted(e);
					break;
				case PAUSED:
					l.moviePaused(e);
					break;
				default:
					l.movieStopped(e);
			}
		}
	}

	public void addMovieListener(MovieListener l) {
		listenerList.add(MovieListener.class, l);
	}

	public void removeMovieListener(MovieListener l) {
		listenerList.remove(MovieListener.class, l);
	}

	/** Shows the current movie with the controller bar, size and volume the properties give. */
	private void showMovie() {
		// Property setters call this even before any movie is loaded; their values are then only
		// stored and applied at the next load.
		if (movie == null) {
			return;
		}
		try {
			// A QTException here is printed, and the sizing below still goes ahead.
			movie.setVolume(movieVolume);
			controller.setVisible(showMovieControllers);
		} catch (QTException e) {
			e.printStackTrace();
		}
		// A 40×30 movie at HALF_SIZE without controllers gives 20×15; Math.round rounds halves up,
		// so a 41-wide movie at HALF_SIZE is 21 wide.
		float scale = SCALES[moviesSize];
		Dimension size = new Dimension(Math.round(movieBounds.getWidth() * scale),
		        Math.round(movieBounds.getHeight() * scale)
		                + (showMovieControllers ? CONTROLLER_HEIGHT : 0));
		// Also the minimum, so that a movie larger than the panel is cut at its edges, not shrunk.
		moviePanel.getComponent(0).setPreferredSize(size);
		moviePanel.getComponent(0).setMinimumSize(size);
		// Component 0 is the movie view, the only child setSelectedMovie adds on a successful
		// load; revalidating lets the GridBagLayout re-centre it.
		moviePanel.revalidate();
		moviePanel.repaint();
	}

	public Dimension getMoviePanelSize() {
		return moviePanel.getPreferredSize();
	}

	/**
	 * Only the panel's preferred size changes; the movie view keeps its own size and stays centred
	 * within it.
	 */
	public void setMoviePanelSize(Dimension size) {
		moviePanel.setPreferredSize(size);
		moviePanel.revalidate();
	}

	/**
	 * Returns the array itself; the list view shows only what setPlayList last received.
	 */
	public String[] getPlayList() {
		return playList;
	}

	/** Movie file paths; a new list clears the current movie. */
	public void setPlayList(String[] playList) {
		// The array is kept as given, not copied.
		this.playList = playList;
		// Clearing first disposes the old movie, whose index may not exist in the new list.
		setSelectedMovie(-1);
		playListView.setListData(fileNames(playList));
	}

	/** The file names of a play list's paths, as the play list shows them. */
	static String[] fileNames(String[] paths) {
		String[] names = new String[paths.length];
		for (int i = 0; i < names.length; i++) {
			// For example, /tmp/a/b.wav shows as b.wav, so equal names in different folders look
			// alike in the list.
			names[i] = new File(paths[i]).getName();
		}
		return names;
	}

	public int getSelectedMovie() {
		return selectedMovie;
	}

	/** Loads the play list's movie at this index, or none for -1. */
	public void setSelectedMovie(int index) {
		// Stopping first fires movieStopped while the old movie is still the selected one.
		if (playing) {
			stop();
		}
		// Set before setSelectedIndex so the list's listener sees no change and does not call
		// back; it stays set even if the load below fails.
		selectedMovie = index;
		if (movie != null) {
			// Each controller belongs to one movie and is disposed together with it.
			controller.disposeQTObject();
			movie.disposeQTObject();
		}
		movie = null;
		moviePanel.removeAll();
		// index must be -1 or a valid index of playList.
		if (index < 0) {
			playListView.clearSelection();
		} else {
			playListView.setSelectedIndex(index);
			try {
				// Only a QTException is caught: the panel then shows a label, movie stays null and
				// no LOADED event fires.
				Movie m = Util.readMovie(new QTFile(new File(playList[index])));
				movieBounds = m.getNaturalBoundsRect();
				// movie is assigned only after the view is built, so a failure part way leaves no
				// half-loaded movie to play.
				controller = new MovieController(m, 16);
				moviePanel.add(QTFactory.makeQTComponent(controller).asComponent());
				movie = m;
				showMovie();
				fire(LOADED);
			} catch (QTException e) {
				moviePanel.add(new JLabel("Invalid media"));
			}
		}
		moviePanel.revalidate();
		moviePanel.repaint();
	}

	public int getMoviesSize() {
		return moviesSize;
	}

	/** HALF_SIZE, NORMAL_SIZE or DOUBLE_SIZE of the movies' natural bounds. */
	public void setMoviesSize(int moviesSize) {
		// showMovie indexes SCALES with this value, so it must be one of the three size constants.
		this.moviesSize = moviesSize;
		showMovie();
	}

	public boolean isLoopMovie() {
		return loopMovie;
	}

	/**
	 * Takes effect at the current movie's next end; no event fires.
	 */
	public void setLoopMovie(boolean loopMovie) {
		this.loopMovie = loopMovie;
	}

	public boolean isLoopPlayList() {
		return loopPlayList;
	}

	public void setLoopPlayList(boolean loopPlayList) {
		this.loopPlayList = loopPlayList;
	}

	public boolean isShowMovieControllers() {
		return showMovieControllers;
	}

	public void setShowMovieControllers(boolean showMovieControllers) {
		this.showMovieControllers = showMovieControllers;
		showMovie();
	}

	public boolean isShowPlayList() {
		// BorderLayout leaves out invisible components, so while the list is hidden the movie
		// panel gets its width.
		return playListPane.isVisible();
	}

	public void setShowPlayList(boolean showPlayList) {
		playListPane.setVisible(showPlayList);
	}

	public boolean isShowMenuBar() {
		return menuBar.isVisible();
	}

	public void setShowMenuBar(boolean showMenuBar) {
		menuBar.setVisible(showMenuBar);
	}

	public float getMovieVolume() {
		return movieVolume;
	}

	/** On QuickTime's scale, where 1 is full volume. */
	public void setMovieVolume(float movieVolume) {
		this.movieVolume = movieVolume;
		showMovie();
	}

	public boolean isProcessKeyEvents() {
		return processKeyEvents;
	}

	/** While true, the space key plays and pauses the current movie. */
	public void setProcessKeyEvents(boolean processKeyEvents) {
		// Only the space binding reads this; the menu items and the public methods keep working.
		this.processKeyEvents = processKeyEvents;
	}
}
