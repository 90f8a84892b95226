/*
 * Stand-in for the video player library (not served here): the track groups that listener events
 * carry.
 */
package c.g.a.a.d1;

public class n0 {
}
