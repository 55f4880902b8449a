/*
 * A balloon view for CustomItemOverlay: a FrameLayout wrapping a LinearLayout into which
 * popup_overlay_close is inflated, showing an item's title and snippet. The constructor flag picks
 * the imgClose image, a close icon when false and a right arrow when true, and it stays fixed for
 * the life of the view. setData can be called again to rebind the same view to another item.
 */
package com.pelbebex.audi.map;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbebex.audi.R;
import com.google.android.maps.OverlayItem;

public class CustomOverlayView extends FrameLayout 
{
	private TextView title;
	private LinearLayout layout;
	private TextView snippet;
	private final static int IMG_CLOSE = R.drawable.img_close;

	public CustomOverlayView(boolean iHasNext, Context ctx)
	{
		super(ctx);
		layout = new LinearLayout(ctx);
		layout.setVisibility(VISIBLE);

		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because a root is passed, the layout is attached to that root and the root is returned,
		// so v is the LinearLayout itself.
		View v = inflater.inflate(R.layout.popup_overlay_close, layout);

		title = (TextView) v.findViewById(R.id.lblName);
		snippet = (TextView) v.findViewById(R.id.lblDetail);

		ImageView nextClose = (ImageView) v.findViewById(R.id.imgClose);
		
		if (!iHasNext)
			nextClose.setImageResource(IMG_CLOSE);
		else
			nextClose.setImageResource(R.drawable.arrow_right);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.NO_GRAVITY;
		addView(layout, params);
	}

	public void setData(OverlayItem item)
	{
		layout.setVisibility(VISIBLE);
		
		// A null title or snippet is made INVISIBLE rather than GONE, so it still takes up its
		// space and the balloon keeps its shape.
		if (item.getTitle() != null)
		{
			title.setVisibility(VISIBLE);
			title.setText(item.getTitle());
		}
		else
		{
			title.setVisibility(INVISIBLE);
		}

		if (item.getSnippet() != null)
		{
			snippet.setVisibility(VISIBLE);
			snippet.setText(item.getSnippet());
		}
		else
		{
			snippet.setVisibility(INVISIBLE);
		}
	}

}
