package com.android.btgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

/**
 * Shows a horizontal row of images loaded from a list of URL strings, with each image in its own
 * holder. Taps on an item go to an OnItemClickListener that is set separately through
 * setClickListener, together with the item's view and position. A null URL list is shown as an
 * empty row.
 */
public class HorizontalImgAdapter extends RecyclerView.Adapter<HorizontalImgAdapter.ImageViewHolder> {
    private List<String> imageUrls;
    private LayoutInflater inflater;
    private Context context;

    public HorizontalImgAdapter(Context context, List<String> imageUrls){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imageUrls = imageUrls;
    }

    @Override
    public int getItemCount(){
        // A null list counts as zero items, so onBindViewHolder is never called for it.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position){
        // Besides the URL, the loader is given two drawable resources for this item's ImageView.
        ImageLoader2.loadImage(context, imageUrls.get(position), R.drawable.tingwan_item_detail_horizontal, R.drawable.icon_default_rect, holder.reminder);
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // clickListener is read when the tap happens, so setClickListener must be called
                // before the first tap.
                clickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.app_detail_horizontal_item, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView reminder;

        public ImageViewHolder(View view){
            super(view);
            reminder = (ImageView)view.findViewById(R.id.app_detail_horizontal_reminder);
        }
    }

    private OnItemClickListener clickListener;

    /**
     * Replaces any earlier listener; already bound rows use the new one, because they read the
     * field at tap time.
     */
    public void setClickListener(OnItemClickListener listener){
        this.clickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void reset(){

    }
}
