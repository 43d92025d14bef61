/*
 * Immutable set-like collection that keeps its elements in order in one array for iteration and
 * copying, and in a separate open-addressing table for membership tests. contains probes that
 * table linearly, starting from the spread hash of the element. Iteration builds a list view over
 * the element array the first time and caches it for later calls. The hash code is computed by the
 * caller and returned as given.
 */
package app.core;

/**
 * Immutable collection backed by an element array and an open-addressing hash table.
 */
public final class ImmutableArrayList<E> extends ImmutableCollectionBase<E> {
  public final transient Object[] elements;

  /**
   * Probe table; it may be null, as in EMPTY, and then contains returns false for every argument.
   */
  public final transient Object[] table;

  /**
   * ANDed with the probe index so that the index wraps around inside the table bounds.
   */
  public final transient int mask;

  public final transient int hashCode;

  public final transient int size;

  public ImmutableArrayList(Object[] elements, int hashCode, Object[] table, int mask, int size) {
    this.elements = elements;
    this.table = table;
    this.mask = mask;
    this.hashCode = hashCode;
    this.size = size;
  }

  /**
   * Returns the number of elements in the collection.
   */
  @Override
    public int elementsEnd() {
    return size;
  }

  /**
   * Returns the array of elements in the collection.
   */
  @Override
    public Object[] rawElements() {
    return elements;
  }

  @Override
    public ImmutableListBase<E> createList() {
    return ImmutableListBase.fromArray(elements, size);
  }

  @Override
  public boolean contains(Object o) {
    if (o != null && this.table != null) {
      int index = CoreUtils.spreadHash(o.hashCode());
      while (true) {
        // Linear probing, wrapping around the table
        index &= this.mask;
        Object current = this.table[index];
        // An empty slot ends the probe chain, so the table must keep at least one null slot or a
        // lookup miss would loop forever.
        if (current == null) {
          return false;
        }

        if (current.equals(o)) {
          return true;
        }

        index++;
      }
    }

    return false;
  }

  @Override
  public int hashCode() {
    return this.hashCode;
  }

  /**
   * Returns the number of elements in the collection.
   */
  @Override
  public int size() {
    return this.size;
  }

  @Override
  public int copyInto(Object[] dst, int offset) {
    System.arraycopy(this.elements, 0, dst, offset, this.size);
    return offset + this.size;
  }

  @Override
  public ImmutableListIterator<E> iterator() {
    ImmutableListBase<E> list = this.cachedList;
    if (list == null) {
      list = this.createList();
      this.cachedList = list;
    }

    return list.listIterator();
  }

  @Override
  public boolean hasFastHashCode() {
    return true;
  }

  @Override
  public int elementsStart() {
    return 0;
  }

  @SuppressWarnings("unchecked")
  public static final ImmutableArrayList<Object> EMPTY = new ImmutableArrayList(new Object[0], 0, null, 0, 0);
}
