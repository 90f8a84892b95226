/*
 * Shows a list of video file paths in a RecyclerView. Each card gets a bitmap thumbnail loaded by
 * Glide, a one-based index label, and one shared click listener on its thumbnail, share, play and
 * delete views. Each of those views is tagged with its adapter position under its own id key, so
 * the shared listener can tell which view and which row were tapped.
 */
package app.slicing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gowtham.library.R;

import java.io.File;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoViewHolder>
{
	public final View.OnClickListener clickListener;
	public final View.OnLongClickListener longClickListener;
	public List<String> videoPaths;
	/**
	 * Defaults to 0, so the first row is padded until this field is set; the adapter itself never
	 * changes it.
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

		// Both branches set padding because a recycled holder keeps the padding of the row it last
		// showed.
		if (position == selectedPosition)
		{
			holder.thumbnailView.setPadding(12, 12, 12, 12);
		}
		else
		{
			holder.thumbnailView.setPadding(0, 0, 0, 0);
		}

		// load the file as a bitmap into the thumbnail view
		Glide.with(holder.thumbnailView).asBitmap().load(new File(imagePath)).into(holder.thumbnailView);

		// Shows the one-based number, so position 0 reads "1".
		holder.indexText.setText("" + (position + 1));
		holder.thumbnailView.setOnClickListener(this.clickListener);
		holder.shareButton.setOnClickListener(this.clickListener);
		holder.playButton.setOnClickListener(this.clickListener);
		holder.deleteButton.setOnClickListener(this.clickListener);

		// The thumbnail's tag key comes from the library's R class, the other three from the
		// app's.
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
public 	void onViewRecycled( VideoViewHolder holder)
	{
	}
}
