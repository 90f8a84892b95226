/*
 * Serializable pair of a position number and a title string.
 */
package app.slicing.ui;

import java.io.Serializable;

public class SlicedVideoItem implements Serializable {
	public int index;
	public String title;
}
