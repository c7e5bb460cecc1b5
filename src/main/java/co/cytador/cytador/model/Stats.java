/*
 * Read-only counters for a user, filled by Gson from keys that match the field names, since there
 * are no setters; User holds one as its stats field.
 */
package co.cytador.cytador.model;

public class Stats {

    private int characters;

    private int revealed;

    private int matches;

    private int id;

    private int completed;

    public int getId() {
        return id;
    }

    public int getCharacters() {
        return characters;
    }

    public int getRevealed() {
        return revealed;
    }

    public int getMatches() {
        return matches;
    }

    public int getCompleted() {
        return completed;
    }
}
