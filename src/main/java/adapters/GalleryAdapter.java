/*
 * Shows each ImageItem's file path as a Glide-loaded ImageView cell. The list stays null until
 * setItems is called, so the grid starts empty. ClickListener wraps a Kotlin Function1 so the Java
 * bind code can pass it a position.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvelor.thermalcamera.R;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import media.ImageItem;

/**
 * The gallery grid: a thumbnail for each item; a tap hands the item's position to the click listener.
 */
public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ItemHolder> {
    public final ClickListener clickListener;
    public List<ImageItem> items;

    public GalleryAdapter(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setItems(List<ImageItem> items) {
        this.items = items;
        // No diff is computed, so every visible cell is rebound.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public final ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the item_gallery layout's root to be an ImageView. Passing false
        // leaves attaching the view to the RecyclerView.
        return new ItemHolder((ImageView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        Glide.with(imageView).load(new File(items.get(position).path)).into(imageView);
        // The position is read when the tap happens, not at bind time. This way an item that moved
        // since binding reports its current place.
        imageView.setOnClickListener(v -> clickListener.onClick(holder.getAdapterPosition()));
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(ImageView itemView) {
            super(itemView);
        }
    }

    public static final class ClickListener {
        public final Function1<Integer, Unit> listener;

        public ClickListener(Function1<Integer, Unit> listener) {
            this.listener = listener;
        }

        public final void onClick(int position) {
            listener.invoke(position);
        }
    }
}
