/*
 * Stand-in for the video player library (not served here): the track selections that listener
 * events carry.
 */
package c.g.a.a.f1;

public class j {
}
