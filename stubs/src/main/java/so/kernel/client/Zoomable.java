/* Stand-in for the host framework's Zoomable marker: a visual document the desktop may enlarge. */
package so.kernel.client;

public interface Zoomable {
}
