/*
 * Checks the movie chooser's preview accessory. Selecting a file of each kind must resize or label
 * the preview, and reading them for previews must leave no files open. Unchecking the preview
 * checkbox must remove the preview. The accessory is reached by component index, so these tests
 * depend on the order in which the chooser builds its children.
 */
package de.syvivel.qtjplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MovieChooserTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void previewsEachNewlySelectedFile() throws Exception {
		final File dir = folder.getRoot();
		final File[] files = { Media.png(dir, "wide.png", 320, 240), Media.png(dir, "tall.png", 240, 320),
		        Media.wav(dir, "sound.wav", 100), folder.newFile("notes.txt") };
		// Text that cannot be read as media, so its preview shows the invalid-media label.
		Files.write(files[3].toPath(), "no movie".getBytes());
		// On the event thread, where the chooser's own updates of its selection come after.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				MovieChooser chooser = new MovieChooser(dir.getPath(), true);
				chooser.setMultiSelectionEnabled(true);
				// Child 0 of the accessory is the preview container; its child 1 holds the movie
				// view or, for a file that cannot be read, the info label.
				Container preview = (Container) ((Container) chooser.getAccessory()).getComponent(0);

				chooser.setSelectedFiles(new File[] { files[0] });
				// Only the selected file changes between these calls: a 4:3 image, a 3:4 image and
				// a sound, each with its pinned preview size.
				assertEquals(new Dimension(96, 88), preview.getComponent(1).getPreferredSize());
				chooser.setSelectedFiles(new File[] { files[1] });
				assertEquals(new Dimension(72, 112), preview.getComponent(1).getPreferredSize());
				chooser.setSelectedFiles(new File[] { files[2] });
				assertEquals(new Dimension(96, 16), preview.getComponent(1).getPreferredSize());
				chooser.setSelectedFiles(new File[] { files[3] });
				JLabel info = (JLabel) ((Container) preview.getComponent(1)).getComponent(0);
				assertEquals("<html>Invalid media", info.getText());

				// A second pass leaves no more files open.
				int open = new File("/proc/self/fd").list().length;
				for (File file : files) {
					chooser.setSelectedFiles(new File[] { file });
				}
				assertEquals(open, new File("/proc/self/fd").list().length);
			}
		});
	}

	@Test
	public void uncheckingShowPreviewLeavesOnlyTheCheckbox() {
		MovieChooser chooser = new MovieChooser(folder.getRoot().getPath(), true);
		((JCheckBox) ((Container) chooser.getAccessory()).getComponent(1)).doClick();

		Container accessory = (Container) chooser.getAccessory();
		// Clicking the checkbox, child 1, must leave it as the accessory's only child.
		assertEquals(1, accessory.getComponentCount());
		assertTrue(accessory.getComponent(0) instanceof JCheckBox);
	}
}
