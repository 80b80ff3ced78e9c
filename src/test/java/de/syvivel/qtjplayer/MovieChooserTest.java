package de.syvivel.qtjplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dimension;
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
		File dir = folder.getRoot();
		File text = folder.newFile("notes.txt");
		Files.write(text.toPath(), "no movie".getBytes());
		MovieChooser chooser = new MovieChooser(dir.getPath(), true);
		chooser.setMultiSelectionEnabled(true);
		Container preview = (Container) ((Container) chooser.getAccessory()).getComponent(0);

		chooser.setSelectedFiles(new File[] { Media.png(dir, "wide.png", 320, 240) });
		assertEquals(new Dimension(96, 88), preview.getComponent(1).getPreferredSize());
		chooser.setSelectedFiles(new File[] { Media.png(dir, "tall.png", 240, 320) });
		assertEquals(new Dimension(72, 112), preview.getComponent(1).getPreferredSize());
		chooser.setSelectedFiles(new File[] { Media.wav(dir, "sound.wav", 100) });
		assertEquals(new Dimension(96, 16), preview.getComponent(1).getPreferredSize());
		chooser.setSelectedFiles(new File[] { text });
		JLabel info = (JLabel) ((Container) preview.getComponent(1)).getComponent(0);
		assertEquals("<html>Invalid media", info.getText());
	}

	@Test
	public void uncheckingShowPreviewLeavesOnlyTheCheckbox() {
		MovieChooser chooser = new MovieChooser(folder.getRoot().getPath(), true);
		((JCheckBox) ((Container) chooser.getAccessory()).getComponent(1)).doClick();

		Container accessory = (Container) chooser.getAccessory();
		assertEquals(1, accessory.getComponentCount());
		assertTrue(accessory.getComponent(0) instanceof JCheckBox);
	}
}
