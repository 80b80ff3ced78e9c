/*
 * Describes the QTJPlayer bean to builder tools: one movie event set for MovieListener and eleven
 * properties, two of them with custom editors. Each descriptor is resolved by reflection against
 * QTJPlayer's add/remove and getter/setter methods, so renaming those methods breaks
 * introspection.
 */
package de.syvivel.qtjplayer;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import de.syvivel.qtjplayer.event.MovieListener;

public class QTJPlayerBeanInfo extends SimpleBeanInfo {

	/**
	 * On introspection failure, prints the trace and returns null, which makes the Introspector
	 * fall back to automatic analysis of events.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
        try {
        	EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[1];

        	Class playerClass = QTJPlayer.class;
        	Class listenerClass = MovieListener.class;
        	// Names the four listener methods grouped in the movie event set; each must exist on
        	// MovieListener.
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

	/**
	 * If a descriptor fails, the trace is printed and the array is still returned, with that slot
	 * and all later ones left null.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] propertyDescriptors =
			new PropertyDescriptor[11];
		try {
			propertyDescriptors[0] = new PropertyDescriptor("moviePanelSize",
					QTJPlayer.class);
			
			propertyDescriptors[1] = new PropertyDescriptor("playList",
					QTJPlayer.class);
			// The tool instantiates PlayListEditor as the editor for playList.
			propertyDescriptors[1].setPropertyEditorClass(
					PlayListEditor.class);

			propertyDescriptors[2] = new PropertyDescriptor("loopMovie",
					QTJPlayer.class);

			propertyDescriptors[3] = new PropertyDescriptor("loopPlayList",
					QTJPlayer.class);

			propertyDescriptors[4] = new PropertyDescriptor("showMovieControllers",
					QTJPlayer.class);

			propertyDescriptors[5] = new PropertyDescriptor("showPlayList",
					QTJPlayer.class);

			propertyDescriptors[6] = new PropertyDescriptor("showMenuBar",
					QTJPlayer.class);

			propertyDescriptors[7] = new PropertyDescriptor("movieVolume",
					QTJPlayer.class);
			
			propertyDescriptors[8] = new PropertyDescriptor("moviesSize",
					QTJPlayer.class);
			// Pairs the Integer moviesSize property with the combo box editor of size names.
			propertyDescriptors[8].setPropertyEditorClass(
					MoviesSizeEditor.class);

			propertyDescriptors[9] = new PropertyDescriptor("selectedMovie",
					QTJPlayer.class);

			propertyDescriptors[10] = new PropertyDescriptor("processKeyEvents",
					QTJPlayer.class);
		} catch(IntrospectionException e) {
			e.printStackTrace();
		}
		return propertyDescriptors;
	}
}
