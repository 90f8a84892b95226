package app.slicing.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.d.a.h$a;
import c.d.a.m.o.b.o;
import c.d.a.n.l;
import c.d.a.s.j;

import com.gowtham.library.R;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * Binds each video path to a card. It highlights selectedPosition, loads a thumbnail and tags the
 * buttons with the row position.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoViewHolder>
{
	public final View.OnClickListener clickListener;
	public final View.OnLongClickListener longClickListener;
	public List<String> videoPaths;
	/**
	 * Defaults to 0, so the first card is highlighted until this is changed.
	 */
	public int selectedPosition;

	public VideoListAdapter(List<String> videoPaths, View.OnClickListener clickListener, View.OnLongClickListener longClickListener)
	{
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
		this.videoPaths = videoPaths;
	}

	@Override
public 	VideoViewHolder onCreateViewHolder( ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext())
				.inflate(com.draritro.videosplitter.R.layout.sliced_video_card, parent, false);

		return new VideoViewHolder(view);
	}

	@Override
public 	void onBindViewHolder( VideoViewHolder holder, int position)
	{
		String imagePath = videoPaths.get(position);

		if (position == selectedPosition)
		{
			// Highlight padding, in pixels. The else branch resets it because holders are reused.
			holder.thumbnailView.setPadding(12, 12, 12, 12);
		}
		else
		{
			holder.thumbnailView.setPadding(0, 0, 0, 0);
		}

		// find the request manager for the fragment or activity that hosts the thumbnail view
		View view = holder.thumbnailView;
		Context context = view.getContext();
		Objects.requireNonNull(context,
				"You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
		l retriever = c.d.a.c_2.b(context).g;
		Objects.requireNonNull(retriever);
		c.d.a.i requestManager;
		if (!j.g()) {
			Objects.requireNonNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
			Activity activity = retriever.a(view.getContext());
			if (activity != null) {
				if (activity instanceof b.l.a.e) {
					b.l.a.e fragmentActivity = (b.l.a.e) activity;
					// The map is cleared before and after use so no entries carry over between
					// binds.
					retriever.g.clear();
					l.c(fragmentActivity.getSupportFragmentManager().c(), retriever.g);
					View content = fragmentActivity.findViewById(android.R.id.content);
					Fragment fragment = null;
					// Walks up from the thumbnail. It stops at the content view, at the first
					// fragment match, or when the parent is not a View, which keeps the cast
					// valid.
					for (; !view.equals(content); view = (View) view.getParent()) {
						fragment = retriever.g.getOrDefault(view, null);
						if (fragment != null || !(view.getParent() instanceof View)) {
							break;
						}
					}
					retriever.g.clear();
					if (fragment != null) {
						Objects.requireNonNull(fragment.c(),
								"You cannot start a load on a fragment before it is attached or after it is destroyed");
						if (j.g()) {
							requestManager = retriever.f(fragment.c().getApplicationContext());
						} else {
							b.l.a.j childManager = fragment.f();
							b.l.a.e hostActivity = fragment.c();
							boolean fragmentVisible = false;
							// fragmentVisible is true only when these checks pass and the
							// fragment's view has a window token and visibility 0.
							if (fragment.s != null && fragment.k && !fragment.y) {
								View fragmentView = fragment.E;
								if (fragmentView != null && fragmentView.getWindowToken() != null && fragment.E.getVisibility() == 0) {
									fragmentVisible = true;
								}
							}
							requestManager = retriever.i(hostActivity, childManager, fragment, fragmentVisible);
						}
					} else {
						requestManager = retriever.e(activity);
					}
				} else {
					retriever.h.clear();
					retriever.b(activity.getFragmentManager(), retriever.h);
					View content = activity.findViewById(android.R.id.content);
					android.app.Fragment fragment = null;
					for (; !view.equals(content); view = (View) view.getParent()) {
						fragment = retriever.h.getOrDefault(view, null);
						if (fragment != null || !(view.getParent() instanceof View)) {
							break;
						}
					}
					retriever.h.clear();
					if (fragment != null) {
						if (fragment.getActivity() == null) {
							throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
						}
						if (!j.g()) {
							FragmentManager childFragmentManager = fragment.getChildFragmentManager();
							requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
						} else {
							requestManager = retriever.f(fragment.getActivity().getApplicationContext());
						}
					} else {
						requestManager = retriever.e(activity);
					}
				}
			} else {
				requestManager = retriever.f(view.getContext().getApplicationContext());
			}
		} else {
			requestManager = retriever.f(view.getContext().getApplicationContext());
		}

		// load the file as a bitmap into the thumbnail view
		Objects.requireNonNull(requestManager);
		// Requests the file as a Bitmap.
		c.d.a.h request = new c.d.a.h(requestManager.a, requestManager, Bitmap.class, requestManager.b_4).a(c.d.a.i.l);
		request.G = new File(imagePath);
		request.J = true;
		ImageView targetView = holder.thumbnailView;
		j.a();
		Objects.requireNonNull(targetView, "Argument must not be null");
		c.d.a.q.a_2 options = request;
		// Only scale types that map to cases 1 to 6 change options. A null scale type keeps
		// options as the request.
		if (!c.d.a.q.a_2.e(request.b, 2048) && request.o && targetView.getScaleType() != null) {
			switch (h$a.$SwitchMap$android$widget$ImageView$ScaleType[targetView.getScaleType().ordinal()]) {
				case 1:
					options = request.b_5().f(c.d.a.m.o.b.j.b, new c.d.a.m.o.b.g());
					break;
				case 2:
				case 6:
					options = request.b_5().f(c.d.a.m.o.b.j.c_4, new c.d.a.m.o.b.h());
					options.z = true;
					break;
				case 3:
				case 4:
				case 5:
					options = request.b_5().f(c.d.a.m.o.b.j.a, new o());
					options.z = true;
					break;
				default:
					break;
			}
		}
		c.d.a.e requestContext = request.E;
		Class resourceClass = request.D;
		Objects.requireNonNull(requestContext.c);
		c.d.a.q.h.d viewTarget;
		// A Bitmap class gets one target kind and Drawable types get another. Any other class
		// throws.
		if (Bitmap.class.equals(resourceClass)) {
			viewTarget = new c.d.a.q.h.b_2(targetView);
		} else {
			if (!Drawable.class.isAssignableFrom(resourceClass)) {
				throw new IllegalArgumentException("Unhandled class: " + resourceClass
						+ ", try .as*(Class).transcode(ResourceTranscoder)");
			}
			viewTarget = new c.d.a.q.h.c_2(targetView);
		}
		request.r(viewTarget, null, options, c.d.a.s.e.a);

		// The label is 1-based: position 0 shows "1".
		holder.indexText.setText("" + (position + 1));
		// All four views share one listener. It tells them apart by view and reads the row from
		// the tags below.
		holder.thumbnailView.setOnClickListener(this.clickListener);
		holder.shareButton.setOnClickListener(this.clickListener);
		holder.playButton.setOnClickListener(this.clickListener);
		holder.deleteButton.setOnClickListener(this.clickListener);

		// Each tag is keyed by that view's id, so the listener must read it with the same id.
		holder.thumbnailView.setTag(R.id.image, position);
		holder.shareButton.setTag(com.draritro.videosplitter.R.id.imgShare, position);
		holder.playButton.setTag(com.draritro.videosplitter.R.id.imgPlay, position);
		holder.deleteButton.setTag(com.draritro.videosplitter.R.id.imgDelete, position);
	}

	@Override
public 	int getItemCount()
	{
		return videoPaths.size();
	}

	@Override
public 	void e( VideoViewHolder holder)
	{
	}
}
