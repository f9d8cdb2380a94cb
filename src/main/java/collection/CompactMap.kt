package collection

import androidx.collection.SimpleArrayMap

open class CompactMap<K, V> : SimpleArrayMap<K, V>() {

    fun getOrDefault(key: Any?, defaultValue: V?): V? {
        val index = indexOfKey(key)
        return if (index >= 0) valueAt(index) else defaultValue
    }
}
