package app.chart;

/** Int accessor for a single object of the delegating property
  * map. Reads go to the map's delegate, writes to its write target.
  */
final class IndexedAccessor implements IntAccessor {
    // Accessed object.
    Object key;
    // Our property map.
    private final DelegatingPropertyMap owner;

    /** Creates a new accessor that delegates values to the owner.
      */
    IndexedAccessor(DelegatingPropertyMap owner) {
        this.owner = owner;
    }
    
    @Override
    public int getValue() {
        // Reads need both a key and a delegate, the same condition isAvailable reports.
        if ((key == null) || (DelegatingPropertyMap.getDelegate(owner) == null)) throw new IllegalStateException();
        return DelegatingPropertyMap.getDelegate(owner).getInt(key);
    }

    @Override
    public boolean isAvailable() {
        return ((key != null) && (DelegatingPropertyMap.getDelegate(owner) != null));
    }

    @Override
    public void setValue(int value) {
        // Writes need a key and the owner's graph rather than the delegate, so a write is seen by
        // getValue only if both reach the same values.
        if ((key == null) || (DelegatingPropertyMap.getGraph(owner) == null)) throw new IllegalStateException();
        DelegatingPropertyMap.getGraph(owner).setInt(key, value);
    }
}
