/*
 * Looks up the card's thumbnail, play, share, delete and index views once, when the holder is
 * created, so binding can set them without searching the layout again. The thumbnail id comes from
 * the library's R class, the rest from the app's.
 */
package app.slicing.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gowtham.library.R;

public class VideoViewHolder extends RecyclerView.ViewHolder
{

	public ImageView thumbnailView;
	public ImageView playButton;
	public ImageView shareButton;
	public ImageView deleteButton;

	public TextView indexText;

	public VideoViewHolder(View view)
	{
		super(view);

		thumbnailView = (ImageView) view.findViewById(R.id.image);
		playButton = (ImageView) view.findViewById(com.draritro.videosplitter.R.id.imgPlay);
		shareButton = (ImageView) view.findViewById(com.draritro.videosplitter.R.id.imgShare);
		deleteButton = (ImageView) view.findViewById(com.draritro.videosplitter.R.id.imgDelete);

		indexText = (TextView) view.findViewById(com.draritro.videosplitter.R.id.txtVideoIndex);
	}

}
