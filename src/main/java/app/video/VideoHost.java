package app.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melvelor.thermalcamera.PrepareActivity;
import com.melvelor.thermalcamera.R;

import java.io.File;

/**
 * The photo viewer's pages, one for each item of the file list. A video page opens the video in a
 * player when tapped; a photo page toggles the viewer's controls.
 */
public final class VideoHost extends PagerAdapter {
    public final PrepareActivity context;

    public VideoHost(PrepareActivity context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return context.getFileManager().getCount();
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_photo_view, container, false);
        String path = context.getFileManager().getFilePath(position);
        Glide.with(context).load(new File(path)).into(page);
        if (path.endsWith(".mp4")) {
            page.setTag(path);
            page.setOnClickListener(new VideoOpenListener(this));
        } else {
            page.setOnClickListener(v -> context.getPhotoViewFrg().toggleControls());
        }
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt after a data change, since items move when one is deleted.
     */
    @Override
    public final int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
