package photos

import android.os.Parcel
import android.os.Parcelable

/** One image of a slideshow: its name and where it is (an http(s), file or content URI). */
class PhotoImage(val name: String, val location: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(location)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PhotoImage> {
        override fun createFromParcel(parcel: Parcel) = PhotoImage(parcel.readString().orEmpty(), parcel.readString().orEmpty())
        override fun newArray(size: Int) = arrayOfNulls<PhotoImage>(size)
    }
}
