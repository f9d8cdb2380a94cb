package camera

class CapturePipeline
