package co.cytador.cytador.model;

/**
 * A photo of a Graph album; source is the URL of the photo itself.
 */
public class FacebookImage {
    private String source;

    public String getSource() {
        return source;
    }
}
