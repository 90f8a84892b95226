/*
 * Stand-in for the video player library (not served here): the bandwidth meter; files are read locally.
 */
package c.g.a.a.h1;

public class q {
}
