/*
 * List adapter that draws one row per photo in the given PhotoInfoViewModel: a pin drawable picked
 * by position, the photo's bitmap, and a star showing its favorite state. Rows are inflated once
 * and reused through a ThumbnailHolder kept as the view tag. Each bind sets all three images again
 * and retags the star with the current index, so SelectClickListener reports the right row to the
 * SelectionListener.
 */
package com.zennolor.avc.dsc.view.parts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.view.activity.PhotoInfoViewModel;
import com.zennolor.avc.dsc.view.pins.PinDrawables;

public class ThumbnailAdapter extends BaseAdapter {

    private int layoutResId;
    private Context context;
    SelectionListener listener;
    private PhotoInfoViewModel photos;

    public ThumbnailAdapter(Context context, int layoutResId,
            PhotoInfoViewModel photos, SelectionListener listener) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the model, so the model must be updated before the
        // list is refreshed.
        return photos.getItemCount();
    }

    @Override
    public Object getItem(int index) {
        // Items are identified only by position; the boxed index is returned, not a photo.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public boolean isEnabled(int index) {
        return true;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        ThumbnailHolder holder;

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so no parent applies the row root's layout params.
            view = layoutInflater.inflate(layoutResId, null);

            holder = new ThumbnailHolder();
            holder.thumbnailIcon = (ImageView) view
                    .findViewById(R.id.image_thumbnail_icon);
            holder.thumbnail = (ImageView) view
                    .findViewById(R.id.image_thumbnail);
            holder.starIcon = (ImageView) view
                    .findViewById(R.id.image_star_icon);

            // One listener per inflated row; it reads the index from the star's tag at click time,
            // so it stays correct after the row is reused.
            holder.starIcon.setOnClickListener(new SelectClickListener(this));
            view.setTag(holder);
        } else {
            holder = (ThumbnailHolder) view.getTag();
        }

        // Positions past the pin table's end all get its last pin, as PinDrawables clamps the
        // index.
        holder.thumbnailIcon.setImageResource(PinDrawables.getThumbPin(index));
        holder.thumbnail.setImageBitmap(photos.getBitmapAt(index));
        // Read from the model on every bind, which overrides any toggle left on a recycled star.
        holder.starIcon.setSelected(photos.isFavoriteAt(index));
        // Must be set on every bind because a recycled row still carries the tag of its old
        // position.
        holder.starIcon.setTag(index);

        return view;
    }
}
