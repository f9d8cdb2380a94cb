package castclient

import android.os.IBinder
import android.os.Parcel
import binder.BaseProxy

/** The cast device service behind [remote]: each call is one one-way transaction. */
open class CastService(remote: IBinder, descriptor: String) : BaseProxy(remote, descriptor) {

    /** A parcel that starts with the service's interface token. */
    fun obtainData(): Parcel = obtainParcel()

    override fun transact(code: Int, data: Parcel) = transactOneway(code, data)
}
