/*
 * Stand-in for the video player library (not served here): the load error handling policy; files are read locally.
 */
package c.g.a.a.h1;

public class v {
}
