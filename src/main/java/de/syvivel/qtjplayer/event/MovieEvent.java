package de.syvivel.qtjplayer.event;

import java.util.EventObject;

/**
* An event a player sends its MovieListeners; its source is the player.
*
* @see MovieListener
*/
public class MovieEvent extends EventObject {

	/**
	 * EventObject rejects a null source with IllegalArgumentException.
	 */
	public MovieEvent(Object source) {
		super(source);
	}
}
