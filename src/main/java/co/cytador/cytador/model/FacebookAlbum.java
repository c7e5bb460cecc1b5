package co.cytador.cytador.model;

/**
 * Gson fills the fields from a Graph album. The Graph sends the id as a string of digits, which
 * Gson reads into the long.
 */
public class FacebookAlbum {
    private long id;
    private String name;
    private int count;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
