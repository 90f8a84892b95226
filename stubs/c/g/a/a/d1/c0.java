/*
 * Stand-in for the video player library (not served here): a media source the player prepares.
 */
package c.g.a.a.d1;

public interface c0 {
}
