package camera

import java.util.concurrent.Executor

/** Focus and metering control: the executor its camera work runs on. */
class FocusMeteringControl(val executor: Executor)
