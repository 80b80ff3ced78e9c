/*
 * Shows a non-modal dialog with the help image, offset 30 pixels right and down from its frame or
 * dialog owner. Both constructors delegate to setupUI.
 */
package de.syvivel.qtjplayer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JLabel;

class HelpDialog extends JDialog {
	HelpDialog(Frame owner) {
		super(owner, "QTJPlayer Help");
		
		setupUI(owner);
	}
	
	HelpDialog(Dialog owner) {
		super(owner, "QTJPlayer Help");
		
		setupUI(owner);
	}

	private void setupUI(Container owner) {
		getContentPane().setLayout(new BorderLayout());
		JLabel content = new JLabel(Util.loadIcon("resources/help.png"));
		getContentPane().add(content);
		
		// getLocationOnScreen requires the owner to be showing on screen.
		Point p = owner.getLocationOnScreen();
		setLocation(p.x + 30, p.y + 30);
		
		pack();
		// Not modal, so the constructor returns at once and the help stays open beside the owner.
		setVisible(true);
	}
	
	
}
