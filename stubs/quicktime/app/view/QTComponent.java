// Stand-in for QuickTime for Java (needs native QuickTime): a view that shows a movie.
package quicktime.app.view;

import java.awt.Component;

public interface QTComponent {
	Component asComponent();
}
