/*
 * Builds a window on the event thread that holds one player, takes the command-line arguments as
 * its play list, loads the first of them and exits the program when closed.
 */
import java.awt.EventQueue;

import javax.swing.JFrame;

import de.syvivel.qtjplayer.QTJPlayer;

/** A program that uses the bean, as the README describes. */
public class QTJPlayerExample {
	public static void main(final String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				QTJPlayer player = new QTJPlayer();
				player.setPlayList(args);
				player.setSelectedMovie(0);

				JFrame frame = new JFrame("QTJPlayer");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add(player);
				frame.pack();
				frame.setVisible(true);
			}
		});
	}
}
