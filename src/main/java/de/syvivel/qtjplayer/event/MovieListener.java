package de.syvivel.qtjplayer.event;

import java.util.EventListener;

/**
* An interface used for handling MovieEvents.
*
* @see MovieEvent, MovieAdapter
*/
public interface MovieListener extends EventListener {

	/**
	* Invoked when a movie has been loaded.
	*/
	public void movieLoaded(MovieEvent e);
	
	/**
	* Invoked when a movie has been started.
	*/
	public void movieStarted(MovieEvent e);
	
	/**
	* Invoked when a movie has been stopped.
	*/
	public void movieStopped(MovieEvent e);
	
	/**
	* Invoked when a movie has been paused.
	*/
	public void moviePaused(MovieEvent e);
}
