package co.cytador.cytador.model;

import android.graphics.Bitmap;

/**
 * Gson fills id and url from the server. Source and bitmap are transient, so they stay out of the
 * user JSON kept by SessionManager.
 */
public class Image {
    private int id;
    private String url;
    private transient String source;
    private transient Bitmap image;

    public Image() {
    }

    public Image(String url, String source) {
        this.url = url;
        this.source = source;
    }

    public Image(Bitmap image, String source) {
        this.image = image;
        this.source = source;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getImage() {
        return image;
    }
}
