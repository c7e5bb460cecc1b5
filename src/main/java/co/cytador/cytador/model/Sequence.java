/*
 * Pairs an id with an ordered list of integers; Match holds one, and Gson fills its fields from
 * keys named id and sequence.
 */
package co.cytador.cytador.model;

import java.util.List;

public class Sequence {
    private int id;
    private List<Integer> sequence;

    public int getId() {
        return id;
    }

    public List<Integer> getSequence() {
        return sequence;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSequence(List<Integer> sequence) {
        this.sequence = sequence;
    }
}
