package de.syvivel.qtjplayer;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Describes QTJPlayer to bean tools: one event set and eleven properties, some with custom
 * editors.
 */
public class QTJPlayerBeanInfo extends SimpleBeanInfo {

	public EventSetDescriptor[] getEventSetDescriptors() {
        try {
        	EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[1];

        	// Classes are loaded by name on first use and cached in static fields shared by all
        	// instances.
        	Class playerClass = playerClassCache != null ? playerClassCache : 
        	                      (playerClassCache = loadClass("de.syvivel.qtjplayer.QTJPlayer"));
        	Class listenerClass = listenerClassCache != null ? listenerClassCache : 
        	          (listenerClassCache = loadClass("de.syvivel.qtjplayer.event.MovieListener"));
        	// The listener names must match methods of MovieListener, and the add/remove method
        	// names must exist on QTJPlayer, or an IntrospectionException occurs and null is
        	// returned.
        	eventSetDescriptors[0] =
                new EventSetDescriptor(playerClass, "movie",
        	       listenerClass, new String[] { "movieLoaded", "movieStarted", "moviePaused", "movieStopped" },
                  "addMovieListener", "removeMovieListener");
            return eventSetDescriptors;

        } catch (IntrospectionException e) {
        	e.printStackTrace();
            return null;
        }
    }

	public PropertyDescriptor[] getPropertyDescriptors() {
		// The size must match the number of properties listed below.
		PropertyDescriptor[] propertyDescriptors =
			new PropertyDescriptor[11];
		try {
			// Each name needs matching getter and setter methods on QTJPlayer.
			propertyDescriptors[0] = new PropertyDescriptor("moviePanelSize",
					playerClassCache != null ? playerClassCache : 
		             (playerClassCache = loadClass("de.syvivel.qtjplayer.QTJPlayer")));
			
			propertyDescriptors[1] = new PropertyDescriptor("playList",
					playerClassCache != null ? playerClassCache : 
			             (playerClassCache = loadClass("de.syvivel.qtjplayer.QTJPlayer")));
			propertyDescriptors[1].setPropertyEditorClass(
					               playListEditorClassCache != null ? playListEditorClassCache : 
				                       (playListEditorClassCache = loadClass("de.syvivel.qtjplayer.PlayListEditor")));

			propertyDescriptors[2] = new PropertyDescriptor("loopMovie",
					playerClassCache != null ? playerClassCache : 
			             (playerClassCache = loadClass("de.syvivel.qtjplayer.QTJPlayer")));

			propertyDescriptors[3] = new PropertyDescriptor("loopPlayList",
					playerClassCache != null ? playerClassCache : 
			             (playerClassCache = loadClass("de.syvivel.qtjplayer.QTJPlayer")));

			propertyDescriptors[4] = new PropertyDescriptor("showMovieControllers",
					playerClassCache != null ? playerClassCache : 
			             (playerClassCache = loadClass("de.syvivel.qtjplayer.QTJPlayer")));

			propertyDescriptors[5] = new PropertyDescriptor("showPlayList",
					playerClassCache != null ? playerClassCache : 
			             (playerClassCache = loadClass("de.syvivel.qtjplayer.QTJPlayer")));

			propertyDescriptors[6] = new PropertyDescriptor("showMenuBar",
					playerClassCache != null ? playerClassCache : 
			             (playerClassCache = loadClass("de.syvivel.qtjplayer.QTJPlayer")));

			propertyDescriptors[7] = new PropertyDescriptor("movieVolume",
					playerClassCache != null ? playerClassCache : 
			             (playerClassCache = loadClass("de.syvivel.qtjplayer.QTJPlayer")));
			
			propertyDescriptors[8] = new PropertyDescriptor("moviesSize",
					playerClassCache != null ? playerClassCache : 
			             (playerClassCache = loadClass("de.syvivel.qtjplayer.QTJPlayer")));
			propertyDescriptors[8].setPropertyEditorClass(
		               moviesSizeEditorClassCache != null ? moviesSizeEditorClassCache : 
		                 (moviesSizeEditorClassCache = loadClass("de.syvivel.qtjplayer.MoviesSizeEditor")));

			propertyDescriptors[9] = new PropertyDescriptor("selectedMovie",
					playerClassCache != null ? playerClassCache : 
			             (playerClassCache = loadClass("de.syvivel.qtjplayer.QTJPlayer")));

			propertyDescriptors[10] = new PropertyDescriptor("processKeyEvents",
					playerClassCache != null ? playerClassCache : 
			             (playerClassCache = loadClass("de.syvivel.qtjplayer.QTJPlayer")));
		} catch(IntrospectionException e) {
			e.printStackTrace();
		}
		return propertyDescriptors;
	}
	
	// Loads a class by name, turning a missing class into NoClassDefFoundError
	private static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class becomes an Error, so it is not caught by the IntrospectionException
			// handlers above.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	static Class playerClassCache;
	static Class listenerClassCache;
	static Class playListEditorClassCache;
    static Class moviesSizeEditorClassCache;
}
