/*
 * Stand-in for the video player library (not served here): the playback error that listener
 * events carry.
 */
package c.g.a.a;

public class x extends Exception {
}
