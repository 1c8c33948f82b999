package app.route.penalty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** A priority queue implemented as a binary heap. */

class PriorityHeap {
  /**
   * Entries sit at indexes 1 to size. Slot 0 is a sentinel for siftUp and slot size+1 is scratch
   * for siftDown, which is why the array is two longer than the capacity.
   */
  private HeapEntry heap[];
  private int size;
  private int capacity;
  private Comparator comparator;

  /**
   * Creates a new <code>PriorityHeap</code>.
   *
   * @param initialSize the initial number of elements that the heap can hold; it grows when full.
   * @param comparator used to order elements in the heap.
   */
  public PriorityHeap(int initialSize, Comparator comparator) {
    this.heap = new HeapEntry[initialSize + 2];
    this.size = 0;
    this.capacity = initialSize;
    this.comparator = comparator;
  }

  public List toList() {
    ArrayList list = new ArrayList();

    for (int i = 1; i <= size; i++)
      list.add(heap[i].value);

    return list;
  }

  /** Adds a new entry to the heap. */
  public HeapEntry add (Object key, Object value) {
    // When full, the array grows by 1024 slots and existing entries keep their indexes.
    if (size == capacity) {
      capacity += 1024;
      HeapEntry copy[] = new HeapEntry[capacity + 2];
      System.arraycopy(heap, 0, copy, 0, heap.length);
      heap = copy;
    }

    size++;

    HeapEntry hv = new HeapEntry(key, value, size);
    siftUp(size, hv);
    return hv;
  }

  /** Removes all entries from the heap. */
  public void clear() {
    // Keeps the grown capacity.
    for (int i = heap.length - 1; i >= 0; i--) {
      heap[i] = null;
    }
    size = 0;
  }

  /** Internal method to move entries up the heap */
  void siftUp(int pos, HeapEntry hv) {
    // The entry being sifted is placed at slot 0. At the root the parent index becomes 0 and
    // compares equal to itself, which stops the loop, provided the comparator returns 0 for
    // identical keys.
    heap[0] = hv;
    int ppos = pos / 2;             // parent's position
    HeapEntry parent = heap[ppos];
    while (comparator.compare(parent.key, hv.key) > 0) {
      heap[pos] = parent;
      parent.position = pos;
      pos = ppos;
      ppos /= 2;
      parent = heap[ppos];
    }
    heap[pos] = hv;
    hv.position = pos;
  }

  /** Internal method to move entries down the heap */
  void siftDown(int pos, HeapEntry hv) {
    int cpos = pos << 1; // child's position
    heap[size + 1] = heap[size];
    while (cpos <= size) {
      HeapEntry child = heap[cpos];
      if (cpos < size && comparator.compare(heap[cpos + 1].key, child.key) < 0) {
        child = heap[++cpos];
      }
      // Equal keys stop the descent, so ties are not moved further down.
      if (comparator.compare(hv.key, child.key) <= 0)
        break;
      heap[pos] = child;
      child.position = pos;
      pos = cpos;
      cpos <<= 1;
    }
    heap[pos] = hv;
    hv.position = pos;
  }

  /**
   * The last entry fills the freed slot and is then sifted up or down against the removed entry's
   * key.
   */
  public void remove(HeapEntry entry) {
    HeapEntry replace = heap[size];
    heap[size] = null;
    size--;
    if (entry != replace) {
      if (comparator.compare(replace.key, entry.key) > 0) {
        siftDown(entry.position, replace);
      } else {
        siftUp(entry.position, replace);
      }
    }
  }

  /**
   * Moves the entry only upward, so it suits decreased keys only. setKey picks the direction.
   */
  public void decreaseKey (HeapEntry h, Object k) {
    h.key = k;
    siftUp(h.position, h);
  }

  public void setKey (HeapEntry h, Object k) {
    if (comparator.compare(k, h.key) < 0) {
      decreaseKey (h, k);
    } else {
      increaseKey (h, k);
    }
  }


  public void increaseKey (HeapEntry h, Object k) {
    h.key = k;
    siftDown(h.position, h);
  }

  public HeapEntry peek() {
    // Returns null on an empty heap, since removed and cleared slots are set to null.
    return heap[1];
  }

  /** Is the priority queue empty? */
  public boolean isEmpty() {
    return size == 0;
  }

  /** Number of elements in the heap. */
  public int getSize() {
    return size;
  }
}
