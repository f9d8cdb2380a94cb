package app.pipeline

/** A worker thread of the image pipeline. */
class PipelineWorker
