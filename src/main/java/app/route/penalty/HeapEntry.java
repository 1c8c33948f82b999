package app.route.penalty;

/**
 * An entry of a PriorityHeap: its key, its value and its slot in the heap.
 */
class HeapEntry {
  Object key;
  Object value;
  int position;

  HeapEntry(Object key, Object value, int position) {
    this.key = key;
    this.value = value;
    this.position = position;
  }
}
