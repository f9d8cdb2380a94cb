package collect

class SortOrder(val comparator: Comparator<Any?>)
