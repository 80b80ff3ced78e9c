/*
 * Introspects QTJPlayer before each test and indexes its property descriptors by name. One test
 * checks that the movie event set exposes the four listener methods, that eleven named properties
 * exist, and that playList and moviesSize name the expected editors. The other drives each editor
 * through its custom component as a bean builder would. It then writes the editor's value back
 * through the property's setter and reads it from the player.
 */
package de.syvivel.qtjplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.EventQueue;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The bean as a bean tool sees it, through the Introspector and the property editors it names.
 */
public class QTJPlayerBeanInfoTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private BeanInfo info;
	private final Map<String, PropertyDescriptor> properties = new HashMap<String, PropertyDescriptor>();

	/**
	 * JUnit makes a fresh instance for each test, so the map starts empty every time.
	 */
	@Before
	public void introspect() throws Exception {
		info = Introspector.getBeanInfo(QTJPlayer.class);
		for (PropertyDescriptor property : info.getPropertyDescriptors()) {
			properties.put(property.getName(), property);
		}
	}

	@Test
	public void describesTheMovieEventsAndElevenProperties() {
		TreeSet<String> movieEvents = new TreeSet<String>();
		for (EventSetDescriptor events : info.getEventSetDescriptors()) {
			// The Introspector names the event set "movie" from the addMovieListener and
			// removeMovieListener methods.
			if (events.getName().equals("movie")) {
				for (MethodDescriptor method : events.getListenerMethodDescriptors()) {
					movieEvents.add(method.getName());
				}
			}
		}
		// The TreeSet sorts the names, so this check does not depend on the order of the
		// descriptors.
		assertEquals("[movieLoaded, moviePaused, movieStarted, movieStopped]", movieEvents.toString());

		for (String name : new String[] { "moviePanelSize", "playList", "loopMovie", "loopPlayList",
		        "showMovieControllers", "showPlayList", "showMenuBar", "movieVolume", "moviesSize",
		        "selectedMovie", "processKeyEvents" }) {
			assertNotNull(name, properties.get(name));
		}
		assertEquals(PlayListEditor.class, properties.get("playList").getPropertyEditorClass());
		assertEquals(MoviesSizeEditor.class, properties.get("moviesSize").getPropertyEditorClass());
	}

	@Test
	public void editorsSetThePlayersProperties() throws Exception {
		QTJPlayer player = new QTJPlayer();

		PropertyEditor size = properties.get("moviesSize").createPropertyEditor(player);
		((JComboBox<?>) size.getCustomEditor()).setSelectedIndex(2);
		// Index 2 of the combo box is the DOUBLE_SIZE constant, whose value is also 2.
		assertEquals(QTJPlayer.DOUBLE_SIZE, size.getValue());
		assertEquals("DOUBLE_SIZE", size.getAsText());
		properties.get("moviesSize").getWriteMethod().invoke(player, size.getValue());
		assertEquals(QTJPlayer.DOUBLE_SIZE, player.getMoviesSize());

		PropertyEditor playList = properties.get("playList").createPropertyEditor(player);
		final MovieChooser chooser = (MovieChooser) playList.getCustomEditor();
		final File[] files = { Media.png(folder.getRoot(), "a.png", 8, 8),
		        Media.wav(folder.getRoot(), "b.wav", 100) };
		// Selection and approval run on the event thread; approveSelection fires the action the
		// editor listens for, and the editor then sets its value.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				chooser.setSelectedFiles(files);
				chooser.approveSelection();
			}
		});
		String[] paths = { files[0].getPath(), files[1].getPath() };
		assertArrayEquals(paths, (String[]) playList.getValue());
		// getAsText joins the file names, not the full paths.
		assertEquals("a.png, b.wav", playList.getAsText());
		properties.get("playList").getWriteMethod().invoke(player, playList.getValue());
		assertArrayEquals(paths, player.getPlayList());
	}
}
