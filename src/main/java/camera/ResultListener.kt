package camera

class ResultListener(val kind: Int)
