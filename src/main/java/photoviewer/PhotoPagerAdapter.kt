/*
 * Binding a page clears its picture, tags the view with the image location and hands opening and
 * decoding to a shared pool; the bitmap is posted back only if the tag still matches.
 */
package photoviewer

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import photos.PhotoImage
import java.io.InputStream
import java.net.URL
import java.util.concurrent.Executors

/** One full-page image a page, loaded off the main thread from its location; a tap on it calls [onTap]. */
class PhotoPagerAdapter(
    private val images: ArrayList<PhotoImage>,
    private val onTap: () -> Unit,
) : RecyclerView.Adapter<PhotoPagerAdapter.PhotoHolder>() {

    class PhotoHolder(val view: ImageView) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PhotoHolder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.FIT_CENTER
        setOnClickListener { onTap() }
    })

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        val view = holder.view
        val location = images[position].location
        // A view recycled for another page gets a new tag before older loads finish, so their late
        // results are ignored.
        view.tag = location
        view.setImageDrawable(null)
        loader.execute {
            // Any failure to open or decode gives a null bitmap and a blank page; use closes the
            // stream either way.
            val bitmap = runCatching { open(view, location).use(BitmapFactory::decodeStream) }.getOrNull()
            view.post { if (view.tag == location) view.setImageBitmap(bitmap) }
        }
    }

    private fun open(view: ImageView, location: String): InputStream {
        val uri = Uri.parse(location)
        // http and https go through URL, while file and content URIs go through the content
        // resolver, whose null stream becomes an exception caught above.
        return if (uri.scheme == "http" || uri.scheme == "https") URL(location).openStream()
        else checkNotNull(view.context.contentResolver.openInputStream(uri))
    }

    private companion object {
        /**
         * One fixed pool shared by all adapter instances, so at most two images are loaded at
         * once.
         */
        val loader = Executors.newFixedThreadPool(2)
    }
}
