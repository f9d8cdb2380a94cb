/*
 * Wraps camera characteristics in an inner holder and reads keys through it. It returns null when
 * a key has no value.
 */
package compat

import android.hardware.camera2.CameraCharacteristics

/** A camera's characteristics, read through [impl]. */
class CharacteristicsCompat(characteristics: CameraCharacteristics) {
    val impl = Impl(characteristics)

    fun <T> get(key: CameraCharacteristics.Key<T>): T? = impl.characteristics.get(key)

    class Impl(val characteristics: CameraCharacteristics)
}
