// Stand-in for QuickTime for Java (needs native QuickTime): the error QuickTime reports.
package quicktime;

public class QTException extends Exception {
	public QTException(String message) {
		super(message);
	}
}
