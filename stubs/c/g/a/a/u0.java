/*
 * Stand-in for the video player library (not served here): the timeline that listener events carry.
 */
package c.g.a.a;

public class u0 {
}
