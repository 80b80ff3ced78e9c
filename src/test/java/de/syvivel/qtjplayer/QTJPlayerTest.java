/*
 * Runs a QTJPlayer in a visible frame with a listener that records each movie event together with
 * the selected index. Against that record it checks playback, handling at a movie's end, sizing,
 * invalid files, the space key, the menus and the Open dialog. Media are written by Media into a
 * temporary folder. Calls that open modal windows are posted to the event thread, while the test
 * thread polls in 20 ms steps, for up to five seconds, until the events or windows appear.
 */
package de.syvivel.qtjplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.syvivel.qtjplayer.event.MovieAdapter;
import de.syvivel.qtjplayer.event.MovieEvent;

public class QTJPlayerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final QTJPlayer player = new QTJPlayer();
	private final JFrame frame = new JFrame();
	/** What the listener heard: each event with the movie selected then, such as "started1". */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void showPlayer() {
		frame.getContentPane().add(player);
		frame.pack();
		frame.setVisible(true);
		player.addMovieListener(new MovieAdapter() {
			public void movieLoaded(MovieEvent e) {
				heard("loaded", e);
			}

			public void movieStarted(MovieEvent e) {
				heard("started", e);
			}

			public void moviePaused(MovieEvent e) {
				heard("paused", e);
			}

			public void movieStopped(MovieEvent e) {
				heard("stopped", e);
			}
		});
	}

	private void heard(String event, MovieEvent e) {
		assertSame(player, e.getSource());
		// The index is read when the event fires, so each entry shows which movie was selected at
		// that moment.
		events.add(event + player.getSelectedMovie());
	}

	@After
	public void closeWindows() {
		// Pausing stops the end timer, which would otherwise keep firing after the frame is gone.
		player.pause();
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	private String wav(String name, int millis) throws Exception {
		return Media.wav(folder.getRoot(), name, millis).getPath();
	}

	private String png(String name) throws Exception {
		return Media.png(folder.getRoot(), name, 40, 30).getPath();
	}

	/** Waits up to five seconds until the listener has heard this many events. */
	private void awaitEvents(int count) throws InterruptedException {
		// 250 rounds of 20 ms make five seconds; on timeout it returns quietly and leaves the
		// failure to the assertions.
		for (int i = 0; i < 250 && events.size() < count; i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void playsTheSelectedMovie() throws Exception {
		// The calls below run back to back on the test thread, so the 5 s sound cannot end in
		// between and the end timer adds no events.
		player.setPlayList(new String[] { png("still.png"), wav("sound.wav", 5000) });
		player.setSelectedMovie(1);
		player.start();
		player.pause();
		player.stop();
		assertEquals(Arrays.asList("loaded1", "started1", "paused1", "stopped1"), events);
	}

	@Test
	public void atAMoviesEndPlaysTheNextOrLoops() throws Exception {
		player.setPlayList(new String[] { wav("a.wav", 300), wav("b.wav", 300) });
		player.setSelectedMovie(0);
		player.start();
		// Six events: the load, start and stop of a, then of b, whose end finds no next entry
		// while neither loop flag is set.
		awaitEvents(6);
		// Waits past b's 300 ms length to show that nothing else follows.
		Thread.sleep(400);
		assertEquals(Arrays.asList("loaded0", "started0", "stopped0", "loaded1", "started1", "stopped1"),
		        events);

		player.setLoopMovie(true);
		player.start();
		// With loopMovie set, b starts, ends, stops and starts again, which brings the count to
		// nine.
		awaitEvents(9);
		player.setLoopMovie(false);
		player.setLoopPlayList(true);
		// With loopMovie cleared, the next end wraps to index 0 through loopPlayList: stopped1,
		// loaded0, started0.
		awaitEvents(12);
		assertEquals(Arrays.asList("started1", "stopped1", "started1", "stopped1", "loaded0", "started0"),
		        events.subList(6, 12));
	}

	@Test
	public void showsTheMovieAtMoviesSizeWithTheControllerBar() throws Exception {
		player.setPlayList(new String[] { png("still.png") });
		player.setSelectedMovie(0);
		Component movie = player.moviePanel.getComponent(0);
		player.setMoviesSize(QTJPlayer.DOUBLE_SIZE);
		// 40×30 doubled is 80×60, and the 16-pixel controller bar makes it 80×76; without the bar,
		// half size is 20×15.
		assertEquals(new Dimension(80, 76), movie.getPreferredSize());

		player.setShowMovieControllers(false);
		player.setMoviesSize(QTJPlayer.HALF_SIZE);
		assertEquals(new Dimension(20, 15), movie.getPreferredSize());
	}

	@Test
	public void showsInvalidMediaForAFileQuickTimeRefuses() throws Exception {
		player.setPlayList(new String[] { folder.newFile("notes.txt").getPath() });
		player.setSelectedMovie(0);
		// start after the failed load does nothing because no movie is held, so no event at all is
		// recorded.
		player.start();
		assertEquals("Invalid media", ((JLabel) player.moviePanel.getComponent(0)).getText());
		assertEquals(Collections.emptyList(), events);
	}

	@Test
	public void spacePlaysAndPausesOnlyWhileProcessKeyEvents() throws Exception {
		player.setPlayList(new String[] { wav("sound.wav", 5000) });
		player.setSelectedMovie(0);
		// Two presses start and then pause; the third, once processKeyEvents is off, adds nothing.
		pressSpace();
		pressSpace();
		player.setProcessKeyEvents(false);
		pressSpace();
		assertEquals(Arrays.asList("loaded0", "started0", "paused0"), events);
	}

	/** Presses space in the play list, the part of the player's window that takes the focus. */
	private void pressSpace() {
		// Sent to the list, whose own space binding is removed, so the window-wide binding handles
		// it.
		player.playListView.dispatchEvent(new KeyEvent(player.playListView, KeyEvent.KEY_PRESSED,
		        System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
	}

	@Test
	public void helpAndAboutOpenOverThePlayersWindow() throws Exception {
		Point corner = frame.getLocationOnScreen();
		clickMenu(2, 0);
		Window help = showing(HelpDialog.class);
		assertSame(frame, help.getOwner());
		// The help dialog must sit 30 pixels right of and below the frame's corner.
		assertPlaced(new Point(corner.x + 30, corner.y + 30), help);

		clickMenu(2, 1);
		Window about = showing(AboutDialog.class);
		// The about dialog must be centred horizontally over the frame and sit 60 pixels below its
		// top.
		assertPlaced(new Point(corner.x + (frame.getWidth() - about.getWidth()) / 2, corner.y + 60), about);
	}

	/** Waits up to five seconds for the window's place: X may report 0,0 for a window just shown. */
	private void assertPlaced(Point expected, Window w) throws InterruptedException {
		Point at = w.getLocation();
		for (int i = 0; i < 250 && !expected.equals(at); i++) {
			Thread.sleep(20);
			at = w.getLocation();
		}
		assertEquals(expected, at);
	}

	@Test
	public void openAddsTheChosenFilesToThePlayList() throws Exception {
		String first = png("first.png");
		player.setPlayList(new String[] { first });
		player.setSelectedMovie(0);
		final File[] chosen = { new File(wav("a.wav", 100)), new File(png("b.png")) };
		// File, Open…; the chooser dialog is modal, so the click is posted to the event thread and
		// the test thread waits for the dialog to show.
		clickMenu(0, 0);
		final MovieChooser chooser =
		        (MovieChooser) ((JDialog) showing(JDialog.class)).getContentPane().getComponent(0);
		// The chooser opens in the folder of the selected movie, here the temporary folder.
		assertEquals(folder.getRoot(), chooser.getCurrentDirectory());
		// Approving on the event thread closes the modal dialog and lets openMovies go on.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				chooser.setSelectedFiles(chosen);
				chooser.approveSelection();
			}
		});
		awaitEvents(2);
		assertEquals(Arrays.asList(first, chosen[0].getPath(), chosen[1].getPath()),
		        Arrays.asList(player.getPlayList()));
		// loaded0 is the first file's load before Open; after the append, index 1, the first new
		// file, is loaded.
		assertEquals(Arrays.asList("loaded0", "loaded1"), events);
	}

	/** Clicks a menu item on the event thread, where a modal dialog it opens may block. */
	private void clickMenu(final int menu, final int item) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				player.menuBar.getMenu(menu).getItem(item).doClick();
			}
		});
	}

	/** Waits up to five seconds for a window of this type to show. */
	private Window showing(Class<?> type) throws InterruptedException {
		// A window counts only once it is showing, not when it is merely created.
		for (int i = 0; i < 250; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return w;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError(type.getName() + " did not show");
	}
}
