package camera

class CapturePipeline {
    companion object {
        // The capture mode the pipeline was set up for.
        @JvmField
        var mode = 0
    }
}
