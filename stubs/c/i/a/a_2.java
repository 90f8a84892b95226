// Stand-in for the range seek bar library's change listener: told when either value moves and when a drag ends.
package c.i.a;

import com.jaygoo.widget.RangeSeekBar;

public interface a_2 {
	void a(RangeSeekBar bar, float leftValue, float rightValue, boolean fromUser);

	void b(RangeSeekBar bar, boolean isLeft);
}
