package graph.analysis;

// an edge with its weight; weight -1 and no edge mean none
class Best {
    double weight;
    app.graph.Edge edge;
}
