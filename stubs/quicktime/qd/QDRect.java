// Stand-in for QuickTime for Java (needs native QuickTime): a rectangle's size.
package quicktime.qd;

public class QDRect {
	private final int width;
	private final int height;

	public QDRect(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
