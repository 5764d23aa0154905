package app.video

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File

class VideoOpenListener(val host: VideoHost) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            // The clicked view's tag holds the path of the video file to open
            val videoPath = v.tag as String
            val file = File(videoPath)
            // Authority must match the declared FileProvider; files outside its configured paths
            // throw here.
            val videoUri: Uri = FileProvider.getUriForFile(
                host.context,
                host.context.packageName + ".provider", file
            )
            val intent = Intent(Intent.ACTION_VIEW, videoUri)
            intent.setDataAndType(videoUri, "video/*")
            // Grants the receiving player read access to the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            host.context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // Same message as a failed share, so the tap is not silently lost.
            Toast.makeText(host.context, "Sorry something went wrong", Toast.LENGTH_LONG).show()
        }
    }
}
