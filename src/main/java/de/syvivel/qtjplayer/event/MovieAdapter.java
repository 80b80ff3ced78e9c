package de.syvivel.qtjplayer.event;

/**
* An abstract MovieListener class.
*
* @see MovieListener
*/
public abstract class MovieAdapter implements MovieListener {

	/**
	* Invoked when a movie has been loaded.
	*/
	public void movieLoaded(MovieEvent e) {}
	
	/**
	* Invoked when a movie has been started.
	*/
	public void movieStarted(MovieEvent e) {}
	
	/**
	* Invoked when a movie has been stopped.
	*/
	public void movieStopped(MovieEvent e) {}
	
	/**
	* Invoked when a movie has been paused.
	*/
	public void moviePaused(MovieEvent e) {}
}
