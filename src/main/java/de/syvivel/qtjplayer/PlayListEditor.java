package de.syvivel.qtjplayer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Edits QTJPlayer's play list: the movies approved in a MovieChooser become its paths.
 */
public class PlayListEditor extends PropertyEditorSupport {

	/**
	 * Each call makes a new chooser. Only an approve action sets the value, so cancelling keeps
	 * the old list.
	 */
	public Component getCustomEditor() {
		final MovieChooser editor = new MovieChooser(null);
		editor.setMultiSelectionEnabled(true);
		editor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
					File[] files = editor.getSelectedFiles();
					String[] paths = new String[files.length];
					for (int i = 0; i < files.length; i++) {
						paths[i] = files[i].getPath();
					}
					// setValue fires the property change that a bean tool listens to.
					setValue(paths);
				}
			}
		});
		return editor;
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	@Override
	public String getAsText() {
		// Shown when no value has been set yet, as MoviesSizeEditor does.
		if (getValue() == null) return "???";

		// Names, not full paths, as the play list view shows them; e.g. "a.png, b.wav".
		return String.join(", ", QTJPlayer.fileNames((String[]) getValue()));
	}
}
