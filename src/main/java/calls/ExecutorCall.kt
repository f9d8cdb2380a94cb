package calls

import java.util.concurrent.Executor

/** A call whose callbacks run on [callbackExecutor]. */
class ExecutorCall(val callbackExecutor: Executor, val delegate: Call) : Call
