package castclient

import android.os.IBinder
import android.os.Parcel

/** The cast device service behind [remote]: each call is one one-way transaction. */
open class CastService(val remote: IBinder, val descriptor: String) {

    /** A parcel that starts with the service's interface token. */
    fun obtainData(): Parcel {
        val data = Parcel.obtain()
        data.writeInterfaceToken(descriptor)
        return data
    }

    fun transact(code: Int, data: Parcel) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}
