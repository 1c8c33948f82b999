package layout.grouping;

import app.graph.Adjacency;

/**
 *  A <code>MemberSets</code> instance holds up to four node sets.
 */
class MemberSets {
    Adjacency firstSet = null;
    Adjacency secondSet = null;
    Adjacency thirdSet = null;
    Adjacency fourthSet = null;

    /**
     *  Gathers all the nodes contained within this <code>MemberSets</code>.
     *  @return a collection that contains all nodes referenced by this 
     *  <code>MemberSets</code>.
     */
    public Adjacency union() {
        // The result is a new Adjacency. Null sets are skipped, so any of the four may be left
        // unset.
        final Adjacency result = new Adjacency();
        if (firstSet != null) {
            result.addAll(firstSet);
        }
        if (secondSet != null) {
            result.addAll(secondSet);
        }
        if (thirdSet != null) {
            result.addAll(thirdSet);
        }
        if (fourthSet != null) {
            result.addAll(fourthSet);
        }
        return result;
    }
}
