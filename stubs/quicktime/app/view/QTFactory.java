// Stand-in for QuickTime for Java (needs native QuickTime): makes the views of movies.
package quicktime.app.view;

import quicktime.QTException;
import quicktime.std.movies.MovieController;

public class QTFactory {
	public static QTComponent makeQTComponent(MovieController controller) throws QTException {
		return controller.new View();
	}
}
