/*
 * Shows a modal dialog holding only the about image, for either a frame or a dialog owner. Both
 * constructors pass the owner to setupUI, which builds, sizes, centers and shows the dialog.
 */
package de.syvivel.qtjplayer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JLabel;

class AboutDialog extends JDialog {
	AboutDialog(Frame owner) {
		super(owner, "About QTJPlayer", true);
		
		setupUI(owner);
	}
	
	AboutDialog(Dialog owner) {
		super(owner, "About QTJPlayer", true);
		
		setupUI(owner);
	}

	private void setupUI(Container owner) {
		getContentPane().setLayout(new BorderLayout());
		JLabel content = new JLabel(Util.loadIcon("resources/about.jpg"));
		getContentPane().add(content);
		
		// pack must run before positioning, so that getWidth reflects the image size used for
		// centering.
		pack();
		
		Point p = owner.getLocationOnScreen();
		//-----------------------------------------------
		// Center horizontally, 60 pixels below owner's top
		//-----------------------------------------------
		setLocation(p.x + ((owner.getWidth() - getWidth()) / 2),
		            p.y + 60);
		
		// The dialog is modal, so this call blocks inside the constructor until the dialog is
		// closed.
		setVisible(true);
	}
}
