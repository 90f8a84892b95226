/*
 * Stand-in for the video player library (not served here): the playback parameters that listener events carry.
 */
package c.g.a.a;

public class k0 {
}
