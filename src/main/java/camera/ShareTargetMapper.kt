package camera

object ShareTargetMapper {

    /** Share targets 1..19 map to the handler cases 0..18. */
    fun toIndex(target: Int): Int = target - 1
}
