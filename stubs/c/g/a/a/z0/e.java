/*
 * Stand-in for the video player library (not served here): the extractors factory.
 */
package c.g.a.a.z0;

public class e {
}
