// Stand-in for QuickTime for Java (needs native QuickTime): the project uses none of its constants.
package quicktime.std;

public interface StdQTConstants {
}
